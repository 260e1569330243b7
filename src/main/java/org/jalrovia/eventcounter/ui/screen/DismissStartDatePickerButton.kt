/*
 * Closes the start date picker without touching any date, time or period state.
 */
package org.jalrovia.eventcounter.ui.screen

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

class DismissStartDatePickerButton(val showStartDatePicker: MutableState<Boolean>) {

    @Composable
    operator fun invoke() {
        // Only clears the shared flag. The caller decides what hiding the picker means.
        TextButton(
            onClick = { showStartDatePicker.value = false }
        ) { Text("Cancel") }
    }
}
