/*
 * Draws the icon for the time input mode toggle, showing the mode a tap would switch to.
 */
package org.jalrovia.eventcounter.ui.screen

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Keyboard
import androidx.compose.material.icons.outlined.Schedule
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

@Composable
internal fun InputModeIcon(showingPicker: MutableState<Boolean>) {
    // While the clock picker shows, the keyboard icon offers text entry; otherwise the clock icon
    // offers the dial.
    Icon(
        imageVector = if (showingPicker.value) Icons.Outlined.Keyboard else Icons.Outlined.Schedule,
        contentDescription = if (showingPicker.value) "Switch to Text Input" else "Switch to Touch Input"
    )
}
