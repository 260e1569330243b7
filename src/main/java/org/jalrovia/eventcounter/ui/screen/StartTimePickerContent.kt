/*
 * Shows the start time editor as either a dial or text fields, chosen by a shared flag.
 */
package org.jalrovia.eventcounter.ui.screen

import androidx.compose.material3.TimeInput
import androidx.compose.material3.TimePicker
import androidx.compose.material3.TimePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

class StartTimePickerContent(val startTimePickerState: TimePickerState, val showingStartPicker: MutableState<Boolean>) {

    @Composable
    operator fun invoke() {
        // Both branches use the same state, so switching mode keeps the time already entered.
        if (showingStartPicker.value) {
            TimePicker(state = startTimePickerState)
        } else {
            TimeInput(state = startTimePickerState)
        }
    }

}
