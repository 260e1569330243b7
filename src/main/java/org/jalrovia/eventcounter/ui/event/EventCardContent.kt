/*
 * Renders the text of one event card. The expanded flag belongs to the caller, so toggling it here
 * changes the same state the caller reads.
 */
package org.jalrovia.eventcounter.ui.event

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import org.jalrovia.eventcounter.data.entities.Event

/**
 * The event's name over its date and time; expanded, the card also names the event's time zone.
 */
@Composable
fun EventCardContent(event: Event, text: String, showExpand: Boolean, expanded: MutableState<Boolean>) {
    Column(modifier = Modifier.fillMaxWidth().padding(16.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // weight(1f) gives the name the width that the expand button leaves, which keeps the
            // button at the right edge.
            Text(event.name, style = MaterialTheme.typography.titleLarge, modifier = Modifier.weight(1f))
            // Without showExpand there is no button, but an expanded value set by the caller still
            // shows the zone line below.
            if (showExpand) {
                IconButton(onClick = { expanded.value = !expanded.value }) { ExpandIcon(expanded) }
            }
        }
        Text(text, style = MaterialTheme.typography.bodyMedium)
        if (expanded.value) {
            Text(event.timeZone, style = MaterialTheme.typography.bodySmall)
        }
    }
}
