/*
 * Builds ScreenSize from the current Configuration's width and height in dp, so composables
 * reading it recompose when the configuration changes.
 */
package org.jalrovia.eventcounter.util

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp

@Composable
public fun getScreenSize(): ScreenSize {
    return ScreenSize(
        LocalConfiguration.current.screenWidthDp.dp,
        LocalConfiguration.current.screenHeightDp.dp
    )
}
