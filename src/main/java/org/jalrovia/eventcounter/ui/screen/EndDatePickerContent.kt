/*
 * Draws the body of the end-date dialog as a DatePicker bound to the shared endDatePickerState,
 * which ConfirmEndDateButton reads when OK is pressed.
 */
package org.jalrovia.eventcounter.ui.screen

import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal class EndDatePickerContent(
    val endDatePickerState: DatePickerState
) {
    @Composable
    operator fun ColumnScope.invoke() {
        DatePicker(endDatePickerState, Modifier.verticalScroll(rememberScrollState()))
    }
}
