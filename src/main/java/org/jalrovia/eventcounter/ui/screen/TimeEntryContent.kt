/*
 * Shows either the clock dial or the text time field over one TimePickerState, so the chosen time
 * carries over when the user switches modes.
 */
package org.jalrovia.eventcounter.ui.screen

import androidx.compose.material3.TimeInput
import androidx.compose.material3.TimePicker
import androidx.compose.material3.TimePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

@Composable
internal fun TimeEntryContent(
    timePickerState: TimePickerState,
    showingPicker: MutableState<Boolean>
) {
    if (showingPicker.value) {
        TimePicker(state = timePickerState)
    } else {
        TimeInput(state = timePickerState)
    }
}
