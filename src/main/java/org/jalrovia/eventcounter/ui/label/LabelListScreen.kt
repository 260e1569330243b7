/*
 * Shows every label as a card with its event count and lets the user add a label from a modal
 * bottom sheet. The floating button sets openBottomSheet, which brings the sheet into composition.
 * The Add button passes a new Label built from the typed text to insertLabel, hides the sheet, and
 * only then clears the flag. LabelAddDialog is a separate dialog that hands the typed name to its
 * caller and leaves closing to onDismiss.
 */
package org.jalrovia.eventcounter.ui.label

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import eventcounter.composeapp.generated.resources.Res
import eventcounter.composeapp.generated.resources.alert_dialog_add
import eventcounter.composeapp.generated.resources.dialog_new_label
import eventcounter.composeapp.generated.resources.title_event_label
import kotlinx.coroutines.launch
import org.jetbrains.compose.resources.stringResource
import org.jalrovia.eventcounter.data.entities.Label
import org.jalrovia.eventcounter.ui.components.LabelCard
import org.jalrovia.eventcounter.viewmodel.LabelUIState

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun LabelListScreen(
    uiState: LabelUIState,
    navigateToDetail: (Int) -> Unit,
    insertLabel: (Label) -> Unit
) {
    val labels = uiState.labels
    val labelInfo = uiState.labelInfo
    // rememberSaveable keeps the sheet open or closed across configuration changes, unlike the
    // plain remember used for the text below.
    var openBottomSheet by rememberSaveable { mutableStateOf(false) }
    var skipPartiallyExpanded by rememberSaveable { mutableStateOf(false) }
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = skipPartiallyExpanded)
    Scaffold(
        floatingActionButton = { FloatingActionButton(onClick = { openBottomSheet = true }) { Icon(Icons.Filled.Add, stringResource(Res.string.dialog_new_label)) } },
        contentWindowInsets = WindowInsets(left = 0.dp)
    ) { paddingValues ->
        LazyColumn(
            modifier = Modifier.fillMaxWidth().padding(paddingValues),
            contentPadding = paddingValues
        ) {
            items(labels) { label ->
                // Event count of this label, 0 when it has no entry in labelInfo
                var numberOfEvents = 0
                // The loop does not break, so if several entries share a labelID the last one
                // wins. For example, with labelInfo holding (labelID 3, 5 events), label 3 shows 5
                // and label 4 shows 0. Each label scans the whole list.
                for (info in labelInfo) {
                    if (label.labelID == info.labelID) {
                        numberOfEvents = info.numberOfEvents
                    }

                }
                LabelCard(label, numberOfEvents, navigateToDetail)
                Spacer(Modifier.height(8.dp))
            }
        }
    }
    if (openBottomSheet) {
        // The default is read here because stringResource is composable and cannot be called
        // inside remember's lambda.
        val defaultText = stringResource(Res.string.title_event_label)
        // The text is remembered only while the sheet is composed, so each reopening starts again
        // from the default title rather than the last input.
        var text by remember { mutableStateOf(defaultText) }
        // This scope is cancelled when the sheet leaves composition, which ends any running hide
        // animation with it.
        val scope = rememberCoroutineScope()
        ModalBottomSheet(
            onDismissRequest = { openBottomSheet = false },
            sheetState = sheetState
        ) {
            Row(
                modifier = Modifier.padding(8.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(4.dp, Alignment.CenterHorizontally)
            ) {
                OutlinedTextField(
                    value = text.toString(),
                    onValueChange = { text = it },
                    modifier = Modifier.fillMaxWidth().weight(1f),
                    label = {}
                )
                // insertLabel runs before hide(), so the label is requested even if the animation
                // is later cancelled.
                Button(
                    onClick = {
                        scope.launch { insertLabel(Label(0, text.toString())); sheetState.hide() }
                            .invokeOnCompletion {
                                // The completion handler also runs on cancellation. Checking
                                // isVisible clears the flag only once the sheet is really hidden,
                                // so the sheet is not removed from composition mid-animation.
                                if (!sheetState.isVisible) openBottomSheet = false
                            }
                    },
                ) { Text(stringResource(Res.string.alert_dialog_add)) }
            }
        }
    }
}

/**
 * The name field starts from the default title. onAddLabel receives the current text but does not
 * close the dialog, so the caller must stop showing it. Dismissing by tapping outside or pressing
 * the dismiss button both call onDismiss.
 */
@Composable
fun LabelAddDialog(onDismiss: () -> Unit, onAddLabel: (String) -> Unit) {
    val defaultText = stringResource(Res.string.title_event_label)
    var text by remember { mutableStateOf(defaultText) }
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = { Button(onClick = { onAddLabel(text) }) {} },
        dismissButton = { Button(onClick = onDismiss) {} },
        title = {},
        text = { OutlinedTextField(value = text, onValueChange = { text = it }, label = {}) },
    )
}
