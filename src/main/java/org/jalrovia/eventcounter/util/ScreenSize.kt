/*
 * Pairs a screen width and height in Dp, read inside composition through ScreenSizeValue.
 */
package org.jalrovia.eventcounter.util

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp

public data class ScreenSize (
    val width: Dp,
    val height: Dp
)

public val ScreenSizeValue: ScreenSize
    @Composable
    get() = getScreenSize()
