/*
 * Names the four sides a popup can be placed against.
 */
package com.mellebex.krop.ui

enum class PopupSide {
    Start, End, Top, Bottom
}
