/*
 * Shows the start date picker as scrollable content inside a column layout.
 */
package org.jalrovia.eventcounter.ui.screen

import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

class StartDatePickerContent(val startDatePickerState: DatePickerState) {

    /**
     * The ColumnScope receiver means this can only be called inside a Column's content lambda.
     */
    @Composable
    fun ColumnScope.invoke() {
        // Vertical scrolling keeps the whole picker reachable when the available height is smaller
        // than the picker.
        DatePicker(state = startDatePickerState, modifier = Modifier.verticalScroll(rememberScrollState()))
    }
}
