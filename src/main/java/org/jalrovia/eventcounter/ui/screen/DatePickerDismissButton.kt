/*
 * Renders the Cancel button of the date picker dialog, which hides the dialog by setting the
 * shared flag to false.
 */
package org.jalrovia.eventcounter.ui.screen

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

@Composable
internal fun DatePickerDismissButton(showDatePicker: MutableState<Boolean>) {
    // Remembered so recompositions reuse the same click lambda.
    val dismissAction = remember {
        { showDatePicker.value = false }
    }
    TextButton(onClick = dismissAction) { Text("Cancel") }
}
