/*
 * Shows a Material 3 date picker inside a column, bound to a state owned by the caller that holds
 * the selected date.
 */
package org.jalrovia.eventcounter.ui.screen

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
internal fun ColumnScope.DatePickerDialogContent(
    datePickerState: DatePickerState,
) = DatePicker(
    state = datePickerState,
    modifier = Modifier
        .verticalScroll(rememberScrollState())
)
