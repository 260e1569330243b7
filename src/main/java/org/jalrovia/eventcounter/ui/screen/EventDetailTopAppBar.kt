/*
 * Builds the transparent top bar of the event detail screen. The back icon is handed to
 * NavigationIconSlot, which draws it only in bottom navigation mode. The action buttons are handed
 * to TopAppBarActions, which flips the caller's bottom sheet and delete dialog flags or starts the
 * image picker.
 */
package org.jalrovia.eventcounter.ui.screen

import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import io.github.vinceglb.filekit.dialogs.compose.PickerResultLauncher
import org.jalrovia.eventcounter.util.CounterWidgetNavigationType

@Composable
internal fun EventDetailTopBar(
    scrollBehavior: TopAppBarScrollBehavior,
    navigationType: CounterWidgetNavigationType,
    closeDetailScreen: () -> Unit,
    imagePicker: PickerResultLauncher,
    openBottomSheet: MutableState<Boolean>,
    showDeleteConfirmDialog: MutableState<Boolean>,
) {
    TopAppBar(
        title = { Text("Event Detail") },
        navigationIcon = { NavigationIconSlot(navigationType, closeDetailScreen) },
        actions = { TopAppBarActions(imagePicker, openBottomSheet, showDeleteConfirmDialog) },
        scrollBehavior = scrollBehavior,
        colors = TopAppBarDefaults.topAppBarColors(containerColor = Color.Transparent)
    )
}
