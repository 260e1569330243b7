/*
 * Dismiss button for the event delete dialog. Clearing the shared flag is its only effect; the
 * event and any delete callback are left untouched.
 */
package org.jalrovia.eventcounter.ui.screen

import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import eventcounter.composeapp.generated.resources.Res
import eventcounter.composeapp.generated.resources.alert_dialog_cancel
import org.jetbrains.compose.resources.stringResource

@Composable
fun DeleteDismissButton(
    showDeleteConfirmDialog: MutableState<Boolean>
) {
    Button(
        onClick = {
            showDeleteConfirmDialog.value = false
        },
        content = { Text(text = stringResource(Res.string.alert_dialog_cancel)) }
    )
}
