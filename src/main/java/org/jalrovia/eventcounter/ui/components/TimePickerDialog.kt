/*
 * Wraps the caller's picker and toggle slots in a platform dialog. It keeps no state of its own,
 * so the picker's values and the toggle's mode stay with the caller. Cancel and OK only forward to
 * the two callbacks.
 */
package org.jalrovia.eventcounter.ui.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog

/**
 * A dialog around a time picker: the title, the picker, then the toggle between dial and keyboard
 * beside Cancel and OK.
 */
@Composable
fun TimePickerDialog(
    title: String,
    onDismissRequest: () -> Unit,
    onConfirm: () -> Unit,
    toggle: @Composable () -> Unit = {},
    picker: @Composable () -> Unit,
) {
    Dialog(onDismissRequest = onDismissRequest) {
        Surface(shape = MaterialTheme.shapes.extraLarge, tonalElevation = 6.dp) {
            Column(modifier = Modifier.padding(24.dp)) {
                Text(title, style = MaterialTheme.typography.labelMedium, modifier = Modifier.padding(bottom = 20.dp))
                picker()
                Row(modifier = Modifier.fillMaxWidth()) {
                    toggle()
                    // The weighted spacer takes the row's free width. This pushes Cancel and OK to
                    // the right edge and leaves the toggle at the left.
                    Spacer(modifier = Modifier.weight(1f))
                    // Cancel reuses onDismissRequest, so it acts the same as any other dismissal
                    // of the dialog.
                    TextButton(onClick = onDismissRequest) { Text("Cancel") }
                    TextButton(onClick = onConfirm) { Text("OK") }
                }
            }
        }
    }
}
