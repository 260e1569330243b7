/*
 * Renders one label as a card row with the label's name and an event count on the left, and an
 * arrow button on the right that hands the label's ID back to the caller for navigation. The card
 * holds no state, and the count arrives as its own argument rather than from the label.
 */
package org.jalrovia.eventcounter.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowForward
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import eventcounter.composeapp.generated.resources.Res
import eventcounter.composeapp.generated.resources.number_evnet
import eventcounter.composeapp.generated.resources.number_evnets

import org.jetbrains.compose.resources.stringResource
import org.jetbrains.compose.ui.tooling.preview.Preview
import org.jalrovia.eventcounter.data.entities.Label

/**
 * The size argument is shown as given, so the caller decides what it counts; each arrow tap calls
 * navigateToDetail with label.labelID.
 */
@Composable
fun LabelCard(
    label: Label,
    size: Int,
    navigateToDetail: (labelId: Int) -> Unit,
) {
    Card(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 8.dp, vertical = 4.dp),
        elevation = CardDefaults.cardElevation(defaultElevation = 4.dp),
    ) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(16.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween,
        ) {
            // Weight 1f gives the text column all the width the icon button leaves, which keeps
            // the button pinned at the row's end.
            Column(
                modifier = Modifier.fillMaxSize().weight(1f),
                verticalArrangement = Arrangement.spacedBy(6.dp),
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    text = label.name,
                    style = MaterialTheme.typography.titleLarge,
                )
                // Only counts above one pick the plural resource, so 0 and 1 both use the singular
                // one; size 3 yields "3 " followed by the number_evnets string.
                Text(
                    text =
                        "$size ${
                            stringResource(
                                if (size > 1) Res.string.number_evnets
                                else Res.string.number_evnet,
                            )
                        }",
                    style = MaterialTheme.typography.titleMedium,
                )
            }
            IconButton(
                onClick = { navigateToDetail(label.labelID) },
            ) { Icon(imageVector = Icons.AutoMirrored.Filled.ArrowForward, contentDescription = "") }
        }
    }
}

/**
 * The preview passes a sample label with a count of 3, so it shows the plural form; the trailing
 * empty lambda is the navigation callback.
 */
@Preview
@Composable
fun LabelCardPreview() {
    LabelCard(
        Label(1, "Label"),
        3,
    ) {}
}
