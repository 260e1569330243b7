/*
 * Composable sheets for one event: a widget text-colour editor and an edit form for the event's
 * name, start, time zone and labels. Each sheet edits the passed Event or WidgetStyleTwo object in
 * place and persists only when its button is pressed. That button calls the database callback,
 * maps every event to a CounterWidget, stores the list under "counter" with KMMStorage, calls
 * interopExample.updateWidget() and closes the sheet. All UI state is held by the caller as
 * MutableState objects; the sheets only read and write it.
 */
package org.jalrovia.eventcounter.ui.screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.github.skydoves.colorpicker.compose.ColorEnvelope
import com.github.skydoves.colorpicker.compose.ColorPickerController
import com.github.skydoves.colorpicker.compose.HsvColorPicker
import com.github.skydoves.colorpicker.compose.drawColorIndicator

import kotlinx.datetime.Clock
import kotlinx.datetime.Instant
import kotlinx.datetime.TimeZone
import kotlinx.datetime.daysUntil
import kotlinx.datetime.toLocalDateTime

import org.jalrovia.eventcounter.ContextFactory
import org.jalrovia.eventcounter.data.entities.Event
import org.jalrovia.eventcounter.data.entities.WidgetStyleTwo
import org.jalrovia.eventcounter.util.CounterWidget
import org.jalrovia.eventcounter.util.InteropExample
import org.jalrovia.eventcounter.util.KMMStorage

import android.app.Activity
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.DatePickerState
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.TimePickerState
import androidx.compose.runtime.MutableLongState
import org.jalrovia.eventcounter.data.entities.Label
import org.jalrovia.eventcounter.data.entities.relations.EventLabelCrossRef
import org.jalrovia.eventcounter.util.EventTimeZoneData
import androidx.compose.material3.ExposedDropdownMenuBoxScope
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MenuAnchorType
import androidx.compose.material3.TextField
import org.jalrovia.eventcounter.ui.components.WidgetStyleWithImageBoxDayContent
import org.jalrovia.eventcounter.util.EventDateTimeFormatter

/**
 * Holds every input the colour sheet needs, so that Content can be called as a ColumnScope
 * extension through with(...). The MutableState fields are shared with the caller, and writes here
 * are seen there.
 */
class EventDetailSheetContent(
    private val event: Event,
    private val insertWidgetStyleTwo: (WidgetStyleTwo)->Unit,
    private val widgetStyle: WidgetStyleTwo,
    private val contextFactory: ContextFactory,
    private val events: List<Event>,
    private val widgetStyleTwos: List<WidgetStyleTwo>,
    private val interopExample: InteropExample,
    private val openColorPickerBottomSheet: MutableState<Boolean>,
    private val textColor: MutableState<Color>,
    private val controller: ColorPickerController,
    private val hexCode: MutableState<String>
){
    /**
     * Content stacks three things in a fixed 480dp column: the save button, a live widget preview
     * and an HSV picker. The picker writes straight into widgetStyle, so whatever colour is
     * showing when Save is pressed is what gets stored.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    fun ColumnScope.Content() {
        // The height is fixed, so the weighted Box further down takes whatever height the button
        // and the preview card leave over. It is the only weighted child, so its weight value only
        // means "all the rest".
        Column(
            modifier = Modifier.fillMaxWidth().height(480.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Both instants are turned into calendar dates in the event's own zone, so the day
            // count follows that zone and not the device's. TimeZone.of throws for an ID it does
            // not know.
            val uiInstantEvent =Instant.fromEpochMilliseconds(event.date)
            val uiInstantNow = Clock.System.now()
            val eventDate = uiInstantEvent
                .toLocalDateTime(TimeZone.of(event.timeZone)).date
            val nowDate = uiInstantNow
                .toLocalDateTime(TimeZone.of(event.timeZone)).date
            // Days until the event, or days since it when it is already past
            val days = if (uiInstantEvent.toEpochMilliseconds() > uiInstantNow.toEpochMilliseconds()){
                // Counts whole calendar days, not 24-hour spans. An event later today gives 0. An
                // event three dates ahead gives 3. For a past event three dates back, daysUntil
                // returns -3 and the negation below turns it into 3.
                nowDate.daysUntil(eventDate)
            }
            else{
                -nowDate.daysUntil(eventDate)
            }

            // Steps run in this order: save the style, rebuild and store the widget list, ask the
            // widget to update, close the sheet.
            Button(
                onClick = {
                    insertWidgetStyleTwo(widgetStyle)

                // KMMStorage save
                val activity: Activity = contextFactory.getActivity() as Activity
                val kMMStorage = KMMStorage(activity)
                val getList = events.map {

                    // The list is built for every event, not only this one. This event takes the
                    // style just saved; other events with no matching WidgetStyleTwo fall back to
                    // "ffffffff".
                    val eventTwo: WidgetStyleTwo? = if (it.eventID == event.eventID) widgetStyle else widgetStyleTwos.find { widgetStyleTwo  ->
                        widgetStyleTwo.eventID == it.eventID
                    }
                    val imageUrl = if (eventTwo?.imageUrl != "") eventTwo?.imageUrl.toString() else it.imageUrl
                    // Each entry carries the event's UUID, name, epoch-millisecond date and a hex
                    // colour string.
                    CounterWidget(
                        it.UUID,
                        it.name,
                        it.date,
                        eventTwo?.textColor ?: "ffffffff",
                    )
                }
                kMMStorage.setListData("counter",getList)
                interopExample.updateWidget()
                openColorPickerBottomSheet.value = false

            }) {
                Text(text = "Save")
            }

            // The card's onClick is empty; the card only frames the preview.
            Card(
                modifier = Modifier
                    .wrapContentSize(align = Alignment.Center)
                    .padding(8.dp),
                onClick = { },

                colors = CardDefaults.cardColors(
                    containerColor = MaterialTheme.colorScheme.primary,
                ),
                ) {
                Surface(
                    modifier = Modifier
                        .wrapContentSize(align = Alignment.Center),
                    shape = MaterialTheme.shapes.medium,
                    color = MaterialTheme.colorScheme.surfaceVariant
                ) {
                    // The preview reads textColor.value, so each picker change recomposes it with
                    // the new colour. It is given the same instants and day count computed above,
                    // so it shows the figures this sheet just worked out.
                    WidgetStyleWithImageBoxDayContent(
                        onClick = {},
                        imageUrl = widgetStyle.imageUrl,
                        event = event,
                        textColor = textColor.value,
                        eventInstant = uiInstantEvent,
                        now = uiInstantNow,
                        daysUntilEvent = days,
                    )
                }
            }
            // weight resolves against the enclosing 480dp Column's scope.
            Box(
                modifier = Modifier.weight(8f),
                contentAlignment = Alignment.TopStart
            ) {
                // A single change writes three places: the hex text state, the Color state that
                // drives the preview, and widgetStyle.textColor, which is the value Save will
                // persist.
                HsvColorPicker(
                    modifier = Modifier
                        .padding(10.dp),
                    controller = controller,
                    onColorChanged = { colorEnvelope: ColorEnvelope ->
                        hexCode.value = colorEnvelope.hexCode
                        textColor.value = colorEnvelope.color
                        widgetStyle.textColor = colorEnvelope.hexCode
                    },
                    initialColor = textColor.value,
                    drawOnPosSelected = {
                        drawColorIndicator(controller.selectedPoint.value ,controller.selectedColor.value)
                    }

                )

            }
        }
    }
}

/**
 * Edit form for an event. Typing in the name field and picking a time zone change the passed Event
 * at once. Linking or unlinking a label calls its callback on every tap. The event is saved
 * through updateEvent only when the confirm button is pressed.
 */
@OptIn(ExperimentalMaterial3Api::class, ExperimentalLayoutApi::class)
@Composable
internal fun ColumnScope.EventEditSheet(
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
            // Saves the edited event, then rebuilds the widget list from all events and stores it,
            // refreshes the widget and closes the sheet.
            Button(onClick = {
                updateEvent(event)

                // Rebuild the home-screen widget data from all events
                val activity = contextFactory.getActivity() as Activity
                val kmmStorage = KMMStorage(activity)
                val eventList = events.map { counterEvent ->
                    val widgetStyleTwo = widgetStyleTwos.firstOrNull { it.eventID == counterEvent.eventID }
                    val imageUrl = if (widgetStyleTwo?.imageUrl != "") widgetStyleTwo?.imageUrl.toString() else counterEvent.imageUrl
                    // Unlike the colour sheet, every event here, this one included, takes its
                    // colour from widgetStyleTwos. Events with no style found get "ffffffff".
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
        // Bordered group holding the name, start date and time, time zone and label controls.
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
            // The text field keeps the typed text in its state and copies it into event.name. So
            // the confirm button's updateEvent(event) saves the latest name.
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

            // Both buttons carry weight 0.5, so they split the row width equally.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(8.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Only flips the caller's showDatePicker flag; the date picker is not drawn inside
                // this function.
                Button(
                    onClick = { showDatePicker.value = !showDatePicker.value },
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(0.5f)
                ) {
                    // The label comes from startTimeInMillis, not event.date, so it shows the
                    // start value the caller holds.
                    EventDetailSheetStartButtonText(eventTimeZoneData, event, startTimeInMillis)
                }
                // Like the date button, this only flips the caller's showTimePicker flag.
                Button(
                    onClick = { showTimePicker.value = !showTimePicker.value },
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(0.5f)
                ) {
                    EventDetailSheetEndButtonText(eventTimeZoneData, event, startTimeInMillis)
                }
            }

            // Expansion is held in menuExpanded; onExpandedChange writes whatever value the box
            // reports.
            @OptIn(ExperimentalMaterial3Api::class)
            ExposedDropdownMenuBox(
                expanded = menuExpanded.value,
                onExpandedChange = { menuExpanded.value = it },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(8.dp)
            ) {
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

            // FlowRow wraps the label chips onto more lines when they do not fit the width.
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

/**
 * The colour sheet of the event detail: the class above, called the way the detail screen calls it.
 */
@Composable
fun ColumnScope.ColorSheetContent(
    event: Event,
    insertWidgetStyleTwo: (WidgetStyleTwo) -> Unit,
    widgetStyleTwo: WidgetStyleTwo,
    contextFactory: ContextFactory,
    events: List<Event>,
    widgetStyleTwoList: List<WidgetStyleTwo>,
    interopExample: InteropExample,
    showColorPickerSheet: MutableState<Boolean>,
    selectedColor: MutableState<Color>,
    colorPickerController: ColorPickerController,
    textFieldStateOfHex: MutableState<String>,
) = with(
    EventDetailSheetContent(
        event, insertWidgetStyleTwo, widgetStyleTwo, contextFactory, events, widgetStyleTwoList,
        interopExample, showColorPickerSheet, selectedColor, colorPickerController, textFieldStateOfHex,
    )
) { Content() }

/**
 * The date part of the event's start in its own zone, on the button that opens the date picker.
 */
@Composable
internal fun EventDetailSheetStartButtonText(eventTimeZoneData: EventTimeZoneData, event: Event, startTimeInMillis: MutableLongState) {
    // Formats the start in the event's zone and keeps the text before the first space. If the text
    // has no space, substringBefore returns all of it.
    Text(EventDateTimeFormatter.formatTimeStampWithTimeZone(startTimeInMillis.longValue, eventTimeZoneData.getTimeZoneData(event)).substringBefore(' '))
}

/**
 * The time part of the event's start in its own zone, on the button that opens the time picker.
 */
@Composable
internal fun EventDetailSheetEndButtonText(eventTimeZoneData: EventTimeZoneData, event: Event, startTimeInMillis: MutableLongState) {
    // Keeps the text after the first space of the same formatted string. With no space,
    // substringAfter also returns the whole string, so both buttons would show the same text.
    Text(EventDateTimeFormatter.formatTimeStampWithTimeZone(startTimeInMillis.longValue, eventTimeZoneData.getTimeZoneData(event)).substringAfter(' '))
}

/**
 * The event's time zone; picking another keeps the moment and shows it in the new zone.
 */
@Composable
internal fun ExposedDropdownMenuBoxScope.EventDetailSheetDropdownMenu(
    selectedText: MutableState<String>,
    menuExpanded: MutableState<Boolean>,
    eventTimeZoneData: EventTimeZoneData,
    event: Event,
    datePickerState: DatePickerState,
    currentMoment: Instant,
    timePickerState: TimePickerState,
    timeInfoText: MutableState<String>,
) {
    // Read-only, with onValueChange ignoring input; the field only shows the chosen zone and
    // anchors the menu.
    TextField(
        value = selectedText.value,
        onValueChange = {},
        readOnly = true,
        modifier = Modifier.fillMaxWidth().menuAnchor(MenuAnchorType.PrimaryNotEditable),
    )
    // Dismissing the menu only collapses it and leaves the selection unchanged.
    ExposedDropdownMenu(expanded = menuExpanded.value, onDismissRequest = { menuExpanded.value = false }) {
        // One menu item per entry of getTimeZoneDataList(), in the order that list gives.
        for (timeZone in eventTimeZoneData.getTimeZoneDataList()) {
            // Only the zone ID is written to the event; event.date stays the same epoch
            // milliseconds. timeInfoText is formatted from that unchanged value in the new zone,
            // so the same instant appears as another wall-clock time.
            DropdownMenuItem(
                text = { Text(timeZone.timeZoneInfo) },
                onClick = {
                    event.timeZone = timeZone.ID
                    selectedText.value = timeZone.timeZoneInfo
                    timeInfoText.value = EventDateTimeFormatter.formatTimeStampWithTimeZone(event.date, timeZone)
                    menuExpanded.value = false
                },
            )
        }
    }
}

/**
 * One chip per label, selected where the event carries it; a tap links or unlinks the two.
 */
@Composable
internal fun FlowRowScope.EventDetailSheetLabelChips(
    labels: List<Label>,
    labelsOfEvent: List<Label>,
    event: Event,
    insertEventLabelCrossRef: (EventLabelCrossRef) -> Unit,
    deleteEventLabelCrossRef: (EventLabelCrossRef) -> Unit,
) {
    // Every known label gets a chip, whether or not the event carries it.
    for (label in labels) {
        // Membership is matched on labelID only, so different Label objects with the same ID count
        // as the same label.
        val selected = labelsOfEvent.any { it.labelID == label.labelID }
        // The chip holds no state of its own. Its selected look changes only when the caller
        // passes an updated labelsOfEvent. Until then, each tap sends the same insert or delete
        // again, because the onClick uses the selected value from the last composition.
        FilterChip(
            selected = selected,
            onClick = {
                val crossRef = EventLabelCrossRef(event.eventID, label.labelID)
                if (selected) deleteEventLabelCrossRef(crossRef) else insertEventLabelCrossRef(crossRef)
            },
            label = { Text(label.name) },
            modifier = Modifier.padding(horizontal = 4.dp),
        )
    }
}
