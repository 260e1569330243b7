/*
 * Renders one event as a tappable card. It formats the event's timestamp in a time zone looked up
 * from two string-array resources, then passes the text, the event, the showExpand flag and a
 * saveable expanded state to EventCardContent inside a clickable Surface. The expanded state is
 * created here and handed down as a MutableState, so the content below can both read and toggle
 * it.
 */
package org.jalrovia.eventcounter.ui.event

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import eventcounter.composeapp.generated.resources.Res
import eventcounter.composeapp.generated.resources.timezone_labels
import eventcounter.composeapp.generated.resources.timezone_values

import org.jetbrains.compose.resources.stringArrayResource
import org.jetbrains.compose.ui.tooling.preview.Preview
import org.jalrovia.eventcounter.data.entities.Event
import org.jalrovia.eventcounter.util.EventDateTimeFormatter
import org.jalrovia.eventcounter.util.EventTimeZoneData

@Composable
fun EventCard(modifier: Modifier, event: Event, navigateToDetail: (Int) -> Unit, showExpand: Boolean) {
    // rememberSaveable keeps the flag across recomposition and configuration changes; cards start
    // collapsed.
    val expanded = rememberSaveable { mutableStateOf(false) }
    val timeZoneLabels = stringArrayResource(Res.array.timezone_labels)
    val timeZoneValues = stringArrayResource(Res.array.timezone_values)
    // Built from both arrays on every composition; getTimeZoneData picks the zone used to format
    // event.date.
    val timeZoneData = EventTimeZoneData(timeZoneLabels, timeZoneValues)
    val stringEventDateTime = EventDateTimeFormatter.formatTimeStampWithTimeZone(
        event.date,
        timeZoneData.getTimeZoneData(event)
    )
    Card(
        colors = CardDefaults.cardColors(
            containerColor = MaterialTheme.colorScheme.primary),
        modifier = modifier.padding(
            vertical = 4.dp,
            horizontal = 8.dp
        )
    ){
        Surface(
            shape = MaterialTheme.shapes.medium,
            onClick = { navigateToDetail(event.eventID) },
            modifier = modifier,
            color = MaterialTheme.colorScheme.surfaceVariant
        ) {
            EventCardContent(event, stringEventDateTime, showExpand, expanded)
        }
    }

}

@Preview
@Composable
fun EventCardPreview() {
    // Sample event with an epoch-millisecond timestamp and a zone ID, shown with the expand
    // control enabled.
    val event = Event(1, "", "Event Counter", 1735660800000, "Asia/Taipei", 0, "")
    EventCard(Modifier, event, {}, true)
}
