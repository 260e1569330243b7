/*
 * A button that flips the shared flag choosing between dial and text. TimeEntryContent reads that
 * flag to pick its input, and InputModeIcon reads it to pick its icon.
 */
package org.jalrovia.eventcounter.ui.screen

import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

@Composable
internal fun InputModeToggleButton(showingPicker: MutableState<Boolean>) {
    val inputModeToggleAction = remember {
        { showingPicker.value = !showingPicker.value }
    }
    IconButton(onClick = inputModeToggleAction) {
        InputModeIcon(showingPicker)
    }
}
