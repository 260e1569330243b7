package org.jalrovia.eventcounter.ui.screen

import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

internal class SwitchEndInputButton(
    val showingEndPicker: MutableState<Boolean>
) {
    @Composable
    operator fun invoke() {
        // Flips the shared flag. EndTimePickerContent reads the same state to choose between the
        // dial and text input.
        IconButton(
            onClick = { showingEndPicker.value = !showingEndPicker.value },
            content = { SwitchEndInputIcon(showingEndPicker)() }
        )
    }
}
