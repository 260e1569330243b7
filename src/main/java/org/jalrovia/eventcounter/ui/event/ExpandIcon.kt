/*
 * Draws an up or down arrow from a shared expanded flag, with a matching localized content
 * description.
 */
package org.jalrovia.eventcounter.ui.event

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ExpandLess
import androidx.compose.material.icons.filled.ExpandMore
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

import eventcounter.composeapp.generated.resources.Res
import eventcounter.composeapp.generated.resources.show_less
import eventcounter.composeapp.generated.resources.show_more

import org.jetbrains.compose.resources.stringResource

// Arrow icon reflecting whether the card is expanded
@Composable
internal fun ExpandIcon(expanded: MutableState<Boolean>) {
    Icon(
        imageVector = if (expanded.value) Icons.Filled.ExpandLess else Icons.Filled.ExpandMore,
        contentDescription = if (expanded.value) {
            stringResource(Res.string.show_less)
        } else {
            stringResource(Res.string.show_more)
        },
    )
}
