/*
 * Returns true while the device is in landscape, and recomposes callers whenever the
 * configuration's orientation changes.
 */
package com.mellebex.krop.ui

import android.content.res.Configuration
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalConfiguration

@Composable
internal fun isVerticalPickerControls() =
    LocalConfiguration.current.orientation == Configuration.ORIENTATION_LANDSCAPE
