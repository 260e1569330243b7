@file:JvmName("ScreenSizeKt")

package org.jalrovia.eventcounter.util

import androidx.compose.runtime.Composable

/**
 * The getter is composable, so this property can only be read during composition.
 */
public val ScreenSizeValue: ScreenSize
    @Composable
    get() = getScreenSize()
