/*
 * Supplies the three action buttons of the event detail top bar: delete, choose image and history.
 * Two of them flip flags owned by the caller, which then shows the delete dialog or the bottom
 * sheet. The third starts the file picker, and the launcher's owner handles the result.
 */
package org.jalrovia.eventcounter.ui.screen

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.History
import androidx.compose.material.icons.outlined.Delete
import androidx.compose.material.icons.outlined.PhotoLibrary
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import io.github.vinceglb.filekit.dialogs.compose.PickerResultLauncher

@Composable
internal fun RowScope.TopAppBarActions(
    imagePicker: PickerResultLauncher,
    openBottomSheet: MutableState<Boolean>,
    showDeleteConfirmDialog: MutableState<Boolean>,
) {
    // The click lambdas are remembered so recompositions reuse them instead of building new ones.
    val deleteDialogToggle = remember {
        { showDeleteConfirmDialog.value = !showDeleteConfirmDialog.value }
    }
    IconButton(onClick = deleteDialogToggle) {
        Icon(
            imageVector = Icons.Outlined.Delete,
            contentDescription = "Delete Counter"
        )
    }
    // Keyed on the launcher, so passing in a new launcher yields a fresh lambda that calls it.
    val pickerLauncher = remember(imagePicker) {
        {
            imagePicker.launch()
        }
    }
    IconButton(onClick = pickerLauncher) {
        Icon(
            imageVector = Icons.Outlined.PhotoLibrary,
            contentDescription = "Choose image from file"
        )
    }
    // Keyed on the flag, and tapping History toggles the sheet rather than only opening it.
    val sheetToggle = remember(openBottomSheet) {
        { openBottomSheet.value = !openBottomSheet.value }
    }
    IconButton(onClick = sheetToggle) {
        Icon(
            imageVector = Icons.Default.History,
            contentDescription = "Check History"
        )
    }
}
