/*
 * Toggles the start time editor between dial and text entry.
 */
package org.jalrovia.eventcounter.ui.screen

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Keyboard
import androidx.compose.material.icons.outlined.Schedule
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

class SwitchInputButton(val showingStartPicker: MutableState<Boolean>) {

    @Composable
    operator fun invoke() {
        // Flipping the shared flag redraws StartTimePickerContent in the other mode.
        IconButton(
            onClick = {
                showingStartPicker.value = !showingStartPicker.value
            }) {
            // The icon and its description name the mode you would switch to: a keyboard while the
            // dial is shown, a clock while the text fields are shown.
            Icon(
                if (showingStartPicker.value) Icons.Outlined.Keyboard else Icons.Outlined.Schedule,
                contentDescription = if (showingStartPicker.value) "Switch to Text Input" else "Switch to Touch Input"
            )
        }
    }
}
