/*
 * Immutable widget record emitted by HelloGreeting's sample flow; instances compare by value.
 */
package org.jalrovia.eventcounter

data class WidgetEntity (
    val id: Int,
    val name: String,
    val datetime: Long
)
