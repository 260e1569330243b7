/*
 * Draws the Cancel button of the end-date dialog. Its click only clears showEndDatePicker, and it
 * writes no end moment or derived value.
 */
package org.jalrovia.eventcounter.ui.screen

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

internal class DismissEndDatePickerButton(
    val showEndDatePicker: MutableState<Boolean>
) {
    @Composable
    operator fun invoke() {
        TextButton(
            onClick = { showEndDatePicker.value = false },
            content = { Text("Cancel") }
        )
    }
}
