/*
 * Supplies the title, text and confirm button of the event delete dialog; only the confirm button
 * has an effect.
 */
package org.jalrovia.eventcounter.ui.screen

import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import eventcounter.composeapp.generated.resources.Res
import eventcounter.composeapp.generated.resources.alert_diglog_delete
import eventcounter.composeapp.generated.resources.dialog_delete_event
import org.jetbrains.compose.resources.stringResource
import org.jalrovia.eventcounter.data.entities.Event

@Composable
fun DeleteConfirmButton(
    deleteEvent: (Event) -> Unit,
    event: Event,
    showDeleteConfirmDialog: MutableState<Boolean>
) {
    // The dialog flag is cleared first, so the dialog is already hidden when deleteEvent runs.
    Button(
        onClick = {
            showDeleteConfirmDialog.value = false
            deleteEvent(event)
        },
        content = { Text(text = stringResource(Res.string.alert_diglog_delete)) }
    )
}

@Composable
fun DeleteDialogTitle() {
    // The title and the confirm button share the alert_diglog_delete string.
    Text(text = stringResource(Res.string.alert_diglog_delete))
}

@Composable
fun DeleteDialogText() {
    Text(text = stringResource(Res.string.dialog_delete_event))
}
