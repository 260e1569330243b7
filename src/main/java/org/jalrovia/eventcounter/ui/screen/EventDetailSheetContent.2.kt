package org.jalrovia.eventcounter.ui.screen

import android.app.Activity
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.DatePickerState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TimePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import kotlinx.datetime.Instant
import org.jalrovia.eventcounter.ContextFactory
import org.jalrovia.eventcounter.data.entities.Event
import org.jalrovia.eventcounter.data.entities.Label
import org.jalrovia.eventcounter.data.entities.WidgetStyleTwo
import org.jalrovia.eventcounter.data.entities.relations.EventLabelCrossRef
import org.jalrovia.eventcounter.util.CounterWidget
import org.jalrovia.eventcounter.util.EventTimeZoneData
import org.jalrovia.eventcounter.util.InteropExample
import org.jalrovia.eventcounter.util.KMMStorage

@OptIn(ExperimentalMaterial3Api::class, ExperimentalLayoutApi::class)
@Composable
internal fun ColumnScope.EventDetailSheetContent(
    event: Event,
    startTimeInMillis: MutableLongState,
    selectedText: MutableState<String>,
    text: MutableState<String>,
    menuExpanded: MutableState<Boolean>,
    showDatePicker: MutableState<Boolean>,
    datePickerState: DatePickerState,
    currentMoment: Instant,
    showTimePicker: MutableState<Boolean>,
    timePickerState: TimePickerState,
    timeInfoText: MutableState<String>,
    updateEvent: (Event) -> Unit,
    contextFactory: ContextFactory,
    openBottomSheet: MutableState<Boolean>,
    labelsOfEvent: List<Label>,
    labels: List<Label>,
    insertEventLabelCrossRef: (EventLabelCrossRef) -> Unit,
    deleteEventLabelCrossRef: (EventLabelCrossRef) -> Unit,
    eventTimeZoneData: EventTimeZoneData,
    events: List<Event>,
    widgetStyleTwos: List<WidgetStyleTwo>,
    interopExample: InteropExample
) {
    Column(
        modifier = Modifier.padding(4.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Row (modifier = Modifier.padding(4.dp), horizontalArrangement = Arrangement.spacedBy(16.dp), verticalAlignment = Alignment.CenterVertically) {
            // Saves the event first, then rewrites the whole widget list under the "counter" key
            // before asking the widget to refresh, so the refresh reads the new list. The sheet
            // closes only after both steps.
            Button(onClick = {
                updateEvent(event)

                // Rebuild the home-screen widget data from all events
                val activity = contextFactory.activity as Activity
                val kmmStorage = KMMStorage(activity)
                val eventList = events.map { counterEvent ->
                    val widgetStyleTwo = widgetStyleTwos.firstOrNull { it.eventID == counterEvent.eventID }
                    val imageUrl = if (widgetStyleTwo?.imageUrl != "") widgetStyleTwo?.imageUrl.toString() else counterEvent.imageUrl
                    CounterWidget(
                        counterEvent.UUID,
                        counterEvent.name,
                        counterEvent.date,
                        widgetStyleTwo?.textColor ?: "ffffffff"
                    )
                }
                kmmStorage.setListData("counter", eventList)
                interopExample.updateWidget()

                openBottomSheet.value = false
            }) {
                Text("確定")
            }
        }
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(4.dp)
                .border(
                    2.dp,
                    MaterialTheme.colorScheme.onBackground.copy(alpha = 0.75f),
                    RoundedCornerShape(4)
                ),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Each keystroke writes straight into event.name. In this sheet the change is passed
            // to updateEvent only when the confirm button is tapped.
            OutlinedTextField(
                value = text.value,
                onValueChange = {
                    text.value = it
                    event.name = text.value
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(8.dp),
                label = { Text("活動名稱") }
            )

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(8.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Toggles rather than sets, so a second tap clears the flag again. The start and
                // end labels both read startTimeInMillis.
                Button(
                    onClick = { showDatePicker.value = !showDatePicker.value },
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(0.5f)
                ) {
                    EventDetailSheetStartButtonText(eventTimeZoneData, event, startTimeInMillis)
                }
                Button(
                    onClick = { showTimePicker.value = !showTimePicker.value },
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(0.5f)
                ) {
                    EventDetailSheetEndButtonText(eventTimeZoneData, event, startTimeInMillis)
                }
            }

            @OptIn(ExperimentalMaterial3Api::class)
            ExposedDropdownMenuBox(
                expanded = menuExpanded.value,
                onExpandedChange = { menuExpanded.value = it },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(8.dp)
            ) {
                // Receives the picker states and timeInfoText because choosing a time zone can
                // change the date and time text shown to the user.
                EventDetailSheetDropdownMenu(
                    selectedText,
                    menuExpanded,
                    eventTimeZoneData,
                    event,
                    datePickerState,
                    currentMoment,
                    timePickerState,
                    timeInfoText
                )
            }

            // FlowRow wraps the label chips onto further lines when they do not fit the width.
            // Chip taps add or remove EventLabelCrossRef rows through the two callbacks.
            FlowRow (
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(8.dp)
            ) {
                EventDetailSheetLabelChips(
                    labels,
                    labelsOfEvent,
                    event,
                    insertEventLabelCrossRef,
                    deleteEventLabelCrossRef
                )
            }
        }
    }
}
