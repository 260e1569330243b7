/*
 * Lays out the event detail page as one scrolling column: header text and label chips first, then
 * the counter card, the day widget preview and the style-two section. That last section receives
 * the colour, image-picker and colour-sheet states so it can change them.
 */
package org.jalrovia.eventcounter.ui.screen

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SuggestionChip
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import io.github.vinceglb.filekit.dialogs.compose.PickerResultLauncher
import org.jalrovia.eventcounter.data.entities.Event
import org.jalrovia.eventcounter.data.entities.Label
import org.jalrovia.eventcounter.data.entities.WidgetStyleTwo
import org.jalrovia.eventcounter.util.EventDateTimeFormatter
import org.jalrovia.eventcounter.util.EventTimeZoneData

/**
 * The event's name, date and zone and labels, over its live counter and the two widget looks.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
internal fun EventDetailContent(
    innerPadding: PaddingValues,
    event: Event,
    timezoneData: EventTimeZoneData,
    labelsOfEvent: List<Label>,
    widgetStyleTwo: WidgetStyleTwo,
    selectedColor: MutableState<Color>,
    imagePickedLauncherForWidget: PickerResultLauncher,
    showColorPickerSheet: MutableState<Boolean>,
) {
    // Resolved once and shared by the date line and the zone line, so both show the same zone
    // data.
    val timeZoneData = timezoneData.getTimeZoneData(event)
    // The inner padding is applied outside the scroll modifier, and fillMaxSize before
    // verticalScroll gives the scroll a bounded viewport.
    Column(
        modifier = Modifier.padding(innerPadding).fillMaxSize().verticalScroll(rememberScrollState()),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(event.name, style = MaterialTheme.typography.headlineMedium)
        Text(EventDateTimeFormatter.formatTimeStampWithTimeZone(event.date, timeZoneData))
        Text(timeZoneData.timeZoneInfo, style = MaterialTheme.typography.bodySmall)
        // FlowRow wraps chips onto new lines when they exceed the width; an event with no labels
        // leaves the row empty.
        FlowRow {
            for (label in labelsOfEvent) {
                // The chips have an empty onClick, so they only display the label names.
                SuggestionChip(onClick = {}, label = { Text(label.name) }, modifier = Modifier.padding(horizontal = 4.dp))
            }
        }
        EventDetailCounterCard(this, event)
        EventDetailWidgetStyleDay(this, event)
        EventDetailColumnContent(this, event, widgetStyleTwo, selectedColor, imagePickedLauncherForWidget, showColorPickerSheet)
    }
}
