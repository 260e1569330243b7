/*
 * Shows the current label filter as a button that opens a menu of labels. Picking one writes the
 * shared filter state, asks the caller to reload events for that label's ID, then closes the menu.
 */
package org.jalrovia.eventcounter.ui.event

import androidx.compose.foundation.layout.Box
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import org.jalrovia.eventcounter.data.entities.Label

/**
 * The chosen label as the list's title; its menu picks another one and filters the list by it.
 */
@Composable
fun EventListScreenTitle(
    labels: List<Label>,
    updateEventByLabel: (labelID: Int) -> Unit,
    currentLabelFilter: MutableState<Label>,
) {
    // The open flag is only remembered, not saved, so an open menu closes if this composable
    // leaves composition.
    val expanded = remember { mutableStateOf(false) }
    Box {
        TextButton(onClick = { expanded.value = true }) {
            // The title reads currentLabelFilter, so it changes as soon as a menu item writes that
            // state.
            Text(currentLabelFilter.value.name)
            Icon(Icons.Filled.ArrowDropDown, contentDescription = null)
        }
        DropdownMenu(expanded = expanded.value, onDismissRequest = { expanded.value = false }) {
            // Menu items follow the order of labels; an empty list opens an empty menu.
            for (label in labels) {
                DropdownMenuItem(
                    text = { Text(label.name) },
                    onClick = {
                        currentLabelFilter.value = label
                        updateEventByLabel(label.labelID)
                        expanded.value = false
                    },
                )
            }
        }
    }
}
