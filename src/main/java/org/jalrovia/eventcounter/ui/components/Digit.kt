package org.jalrovia.eventcounter.ui.components

/**
 * One digit, at position index, of the number size shown by a counter. Digits are equal when their
 * character is, so only the places that change animate; they compare by the whole number, so a
 * growing count slides one way and a shrinking one the other.
 */
class Digit(val char: Char, val size: Int, val index: Int) : Comparable<Digit> {
    val value: Int get() = char.digitToInt()

    override fun compareTo(other: Digit): Int = size.compareTo(other.size)

    override fun equals(other: Any?): Boolean = other is Digit && char == other.char

    override fun hashCode(): Int = char.hashCode()
}
