package org.jalrovia.eventcounter.ui.screen

import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import eventcounter.composeapp.generated.resources.Res
import eventcounter.composeapp.generated.resources.cancel
import org.jetbrains.compose.resources.stringResource

@Composable
fun EventDetailScreen7(
    showDeleteConfirmDialog: MutableState<Boolean>
) {
    Button(
        onClick = {
            showDeleteConfirmDialog.value = false
        },
        content = { Text(text = stringResource(Res.string.cancel)) }
    )
}
