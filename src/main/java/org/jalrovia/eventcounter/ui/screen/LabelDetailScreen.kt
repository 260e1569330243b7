/*
 * Shows and edits one label in a scaffold. A text field edits a local copy of the name, which is
 * written into the label and passed to updateLabel only when OK is pressed. The label's events are
 * listed below the field. A top-bar delete action opens a confirmation dialog that deletes the
 * label and then calls onClose.
 */
package org.jalrovia.eventcounter.ui.screen

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Delete
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import eventcounter.composeapp.generated.resources.Res
import eventcounter.composeapp.generated.resources.alert_dialog_cancel
import eventcounter.composeapp.generated.resources.alert_dialog_ok
import eventcounter.composeapp.generated.resources.alert_diglog_delete
import eventcounter.composeapp.generated.resources.dialog_delete_label
import eventcounter.composeapp.generated.resources.dialog_edit_label
import org.jalrovia.eventcounter.data.entities.Event
import org.jalrovia.eventcounter.data.entities.Label
import org.jalrovia.eventcounter.ui.event.EventCard
import org.jalrovia.eventcounter.util.CounterWidgetNavigationType
import org.jetbrains.compose.resources.stringResource

/**
 * One label: its name, which can be changed, the events that carry it, and a delete action that
 * asks first and then closes the pane.
 */
@Composable
fun LabelDetailScreen(
    navigationType: CounterWidgetNavigationType,
    label: Label,
    labels: List<Label>,
    eventsOfLabel: List<Event>,
    onClose: () -> Unit,
    updateLabel: (Label) -> Unit,
    deleteLabel: (Label) -> Unit,
) {
    // Keyed on labelID, so moving to another label restarts the edit from that label's stored name
    // and drops any edit not yet confirmed. The value is not saved across recreation.
    val name = remember(label.labelID) { mutableStateOf(label.name) }
    val showDeleteDialog = remember { mutableStateOf(false) }
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(label.name) },
                navigationIcon = { NavigationIconSlot(navigationType, onClose) },
                actions = {
                    IconButton(onClick = { showDeleteDialog.value = true }) {
                        // The delete string doubles as the icon's content description for screen
                        // readers.
                        Icon(Icons.Outlined.Delete, contentDescription = stringResource(Res.string.alert_diglog_delete))
                    }
                },
            )
        },
        contentWindowInsets = WindowInsets(0.dp),
    ) { innerPadding ->
        LazyColumn(modifier = Modifier.padding(innerPadding)) {
            // The edit row is the first list item, so it scrolls away together with the events.
            item {
                // weight(1f) gives the text field the row's remaining width and leaves the OK
                // button at its natural size.
                Row(modifier = Modifier.padding(8.dp), verticalAlignment = Alignment.CenterVertically) {
                    OutlinedTextField(
                        value = name.value,
                        onValueChange = { name.value = it },
                        label = { Text(stringResource(Res.string.dialog_edit_label)) },
                        modifier = Modifier.weight(1f),
                    )
                    // The Label object is changed in place before updateLabel is called, so other
                    // holders of this instance see the new name at once. An empty name is passed
                    // on as well, since nothing here checks it.
                    Button(onClick = {
                        label.name = name.value
                        updateLabel(label)
                    }) { Text(stringResource(Res.string.alert_dialog_ok)) }
                }
            }
            // Event cards get an empty click handler, so tapping one does nothing in this pane.
            items(eventsOfLabel) { event -> EventCard(Modifier.fillMaxWidth(), event, {}, false) }
        }
    }
    if (showDeleteDialog.value) {
        // onClose runs after deleteLabel, so the pane closes only once deletion has been
        // requested. Dismissing only hides the dialog.
        AlertDialog(
            onDismissRequest = { showDeleteDialog.value = false },
            confirmButton = {
                Button(onClick = {
                    showDeleteDialog.value = false
                    deleteLabel(label)
                    onClose()
                }) { Text(stringResource(Res.string.alert_diglog_delete)) }
            },
            dismissButton = {
                Button(onClick = { showDeleteDialog.value = false }) { Text(stringResource(Res.string.alert_dialog_cancel)) }
            },
            text = { Text(stringResource(Res.string.dialog_delete_label)) },
        )
    }
}
