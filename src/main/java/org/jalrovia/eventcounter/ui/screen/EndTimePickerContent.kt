/*
 * Shows the end-time input as a dial when showingEndPicker is true and as text fields otherwise.
 * Both modes share one TimePickerState, so the entered hour and minute carry across a switch.
 */
package org.jalrovia.eventcounter.ui.screen

import androidx.compose.material3.TimePicker
import androidx.compose.material3.TimePickerState
import androidx.compose.material3.TimeInput
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

internal class EndTimePickerContent(
    val endTimePickerState: TimePickerState,
    val showingEndPicker: MutableState<Boolean>
) {
    @Composable
    operator fun invoke() {
        if (showingEndPicker.value) {
            TimePicker(endTimePickerState)
        } else {
            TimeInput(endTimePickerState)
        }
    }
}
