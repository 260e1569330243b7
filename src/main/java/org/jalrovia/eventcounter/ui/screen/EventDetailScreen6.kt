package org.jalrovia.eventcounter.ui.screen

import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import eventcounter.composeapp.generated.resources.Res
import eventcounter.composeapp.generated.resources.delete
import org.jetbrains.compose.resources.stringResource
import org.jalrovia.eventcounter.data.entities.Event

@Composable
fun EventDetailScreen6(
    deleteEvent: (Event) -> Unit,
    event: Event,
    showDeleteConfirmDialog: MutableState<Boolean>
) {
    Button(
        onClick = {
            showDeleteConfirmDialog.value = false
            deleteEvent(event)
        },
        content = { Text(text = stringResource(Res.string.delete)) }
    )
}
