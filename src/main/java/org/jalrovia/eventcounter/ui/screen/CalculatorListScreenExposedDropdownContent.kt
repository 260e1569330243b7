/*
 * Fills the start time zone dropdown with a read-only anchor field, two dynamic entries (device
 * zone and event zone) and one entry per zone id known to kotlinx-datetime. Clicking any entry
 * closes the menu and records its label and zone. It also turns the date and hour/minute from the
 * two picker states into epoch millis for the start and rewrites the heading text. All writes go
 * to state objects and Ref holders owned by the caller, so the calling column content sees the new
 * values on recomposition. The date picker must already hold a selected date when an entry is
 * clicked.
 */
package org.jalrovia.eventcounter.ui.screen

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.DatePickerState
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBoxScope
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.MenuAnchorType
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TimePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import kotlin.jvm.internal.Ref
import kotlin.time.Duration.Companion.hours
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Duration.Companion.seconds

import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.offsetAt
import kotlinx.datetime.toInstant
import kotlinx.datetime.toLocalDateTime

import org.jalrovia.eventcounter.data.entities.Event
import org.jalrovia.eventcounter.util.EventTimeZoneData
import org.jalrovia.eventcounter.util.formattedLocalDateTimeString
import org.jalrovia.eventcounter.util.timeZoneString
import org.jalrovia.eventcounter.util.toInstantFromUtcMillis

/**
 * Content of the dropdown box used to pick the time zone of the start date and time.
 */
@ExperimentalMaterial3Api
internal class CalculatorListScreenExposedDropdownContent (
    private val expandedDelegate: MutableState<Boolean>,
    private val startSelectTimeZoneInfoDelegate: MutableState<String>,
    private val eventTimeZoneData: Ref.ObjectRef<EventTimeZoneData>,
    private val startEvent: Ref.ObjectRef<Event>,
    private val startDatetimeInSystemZone: Ref.ObjectRef<LocalDateTime>,
    private val startDatePickerState: DatePickerState,
    private val currentMoment: Instant,
    private val startTimePickerState: TimePickerState,
    private val startTimeZoneDelegate: MutableState<TimeZone>,
    private val startTimeInMillisDelegate: MutableLongState,
    private val startTimeInfoTextDelegate: MutableState<String>
) {
    /**
     * Every click handler derives the start instant the same way. It takes the selected date
     * millis as UTC midnight, adds the picked hour and minute, then subtracts the zone's offset at
     * currentMoment rather than at the picked date. For example, 09:30 picked in a zone at +02:00
     * gives midnight UTC + 9 h + 30 min − 2 h, which is 07:30 UTC that day. The selected date is
     * force-unwrapped, so a click while no date is selected throws.
     */
    @Composable
    @ExperimentalMaterial3Api
    operator fun invoke(
        scope: ExposedDropdownMenuBoxScope
    ) {
        // These locals delegate to the caller's states, so assignments inside the click lambdas
        // update the shared values and trigger recomposition of both this content and the caller.
        var expanded by expandedDelegate
        var startSelectTimeZoneInfo by startSelectTimeZoneInfoDelegate
        var startTimeZone by startTimeZoneDelegate
        var startTimeInMillis by startTimeInMillisDelegate
        var startTimeInfoText by startTimeInfoTextDelegate

        // The field only displays the chosen zone label. Because it is read-only, typing never
        // reaches its change callback; the label is set by the item click handlers instead.
        OutlinedTextField(
            startSelectTimeZoneInfo,
            { startSelectTimeZoneInfo = it },
            modifier = with(scope) {
                // Anchors the menu to this field as a non-editable primary anchor with the anchor
                // enabled, so tapping the field toggles the box's expanded state.
                Modifier.fillMaxWidth().menuAnchor(
                    MenuAnchorType.PrimaryNotEditable,
                    true
                )
            },
            readOnly = true,
            label = { Text ("Select Time Zone for Start DateTime") },
            trailingIcon = {
                ExposedDropdownMenuDefaults.TrailingIcon(
                    expanded = expanded
                )
            },
            colors = ExposedDropdownMenuDefaults.textFieldColors()
        )
        // Called on the box scope so the menu is positioned against the anchor and shown while
        // expanded is true. A tap outside sets expanded to false without touching the zone or
        // start time.
        scope.ExposedDropdownMenu(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            expanded = expanded,
            onDismissRequest = {
                expanded = false
            },
        ) {
            // The local item writes two lines to the heading: the start in the device zone, then
            // the same instant in the event zone with its stored info text. The event item writes
            // only the start line. Both show the current time in their zone as the leading text.
            Text("Dynamic Time Zones", modifier= Modifier.padding(start = 16.dp), style = MaterialTheme.typography.titleSmall)
            // This item writes TimeZone.currentSystemDefault() as the start zone, and the picked
            // wall time, read as UTC, is moved back by that zone's offset.
            DropdownMenuItem(
                text = { Text ("Local Time Zone") },
                leadingIcon = {
                    Text(
                        "${currentMoment.toLocalDateTime(TimeZone.currentSystemDefault()).formattedLocalDateTimeString()} " +
                        "${TimeZone.of(TimeZone.currentSystemDefault().id).offsetAt(currentMoment)}"
                    )
                },
                onClick = {
                    val instant = startDatePickerState.selectedDateMillis!!
                        .toInstantFromUtcMillis() +
                                startTimePickerState.hour.hours +
                                startTimePickerState.minute.minutes -
                                TimeZone.currentSystemDefault().offsetAt(currentMoment).totalSeconds.seconds

                    expanded = false
                    startSelectTimeZoneInfo = "Local Time Zone"
                    startTimeZone = TimeZone.currentSystemDefault()

                    startTimeInMillis = instant.toEpochMilliseconds()
                    val localStartDatetime = instant.toLocalDateTime(startTimeZone)
                    startTimeInfoText = "Start DateTime: ${localStartDatetime.formattedLocalDateTimeString()} ${localStartDatetime.timeZoneString()}\n" +
                            "Event DateTime: ${instant.toLocalDateTime(eventTimeZoneData.element.eventTimeZone).formattedLocalDateTimeString()} ${eventTimeZoneData.element.eventTimeZoneInfo}"
                }
            )
            // As in the local item, the picked wall time, read as UTC, is moved back by the chosen
            // zone's offset and then shown in the event zone.
            DropdownMenuItem(
                text = { Text ("Event Time Zone") },
                leadingIcon = {
                    val instant = currentMoment.toLocalDateTime(eventTimeZoneData.element.eventTimeZone)
                    Text(
                        "${instant.formattedLocalDateTimeString()} ${instant.timeZoneString()}"
                    )
                },
                onClick = {
                    expanded = false
                    startSelectTimeZoneInfo = "Event Time Zone \nOffset: ${eventTimeZoneData.element.eventTimeZoneInfo}"
                    startTimeZone = eventTimeZoneData.element.eventTimeZone

                    val instant = startDatePickerState.selectedDateMillis!!
                        .toInstantFromUtcMillis() +
                            startTimePickerState.hour.hours +
                            startTimePickerState.minute.minutes -
                            startTimeZone.offsetAt(currentMoment).totalSeconds.seconds
                    startTimeInMillis = instant.toEpochMilliseconds()
                    val localStartDatetime = instant.toLocalDateTime(startTimeZone)
                    startTimeInfoText = "Start DateTime: ${localStartDatetime.formattedLocalDateTimeString()} ${localStartDatetime.timeZoneString()}"
                }
            )
            // Static entries follow the two dynamic ones, one per zone id, with no filtering or
            // sorting applied here.
            Text("Static Time Zones", modifier= Modifier.padding(start = 16.dp), style = MaterialTheme.typography.titleSmall)
            // map is used only to emit one item per id, and the list it returns is discarded. The
            // order is whatever order the available-id set iterates in.
            TimeZone.availableZoneIds.map {
                // The device zone's id gets an Offset: label on its second line, while other ids
                // get a blank line before the offset. The click handler builds the same string for
                // the anchor field. Offsets are taken at currentMoment, so a zone at -05:00 reads
                // as its id followed by -05:00.
                DropdownMenuItem(
                    text = { Text (
                        if (it == TimeZone.currentSystemDefault().id) {
                            "${it}\nOffset: ${TimeZone.of(it).offsetAt(currentMoment)}"
                        } else {
                            "${it}\n\n${TimeZone
                                .of(it)
                                .offsetAt(currentMoment)}"
                        }
                    )},
                    leadingIcon = {
                        val instant = currentMoment.toLocalDateTime(TimeZone.of(it))
                        Text(
                            "${instant.formattedLocalDateTimeString()} ${instant.timeZoneString()}"
                        )
                    },
                    onClick = {
                        expanded = false
                        startSelectTimeZoneInfo =
                            if (it == TimeZone.currentSystemDefault().id) {
                                "${it}\nOffset: ${TimeZone.of(it).offsetAt(currentMoment)}"
                            } else {
                                "${it}\n\n${TimeZone
                                    .of(it)
                                    .offsetAt(currentMoment)}"
                            }
                        startTimeZone = TimeZone.of(it)

                        val instant = startDatePickerState.selectedDateMillis!!
                            .toInstantFromUtcMillis() +
                                startTimePickerState.hour.hours +
                                startTimePickerState.minute.minutes -
                                startTimeZone.offsetAt(currentMoment).totalSeconds.seconds
                        startTimeInMillis = instant.toEpochMilliseconds()
                        val localStartDatetime = instant.toLocalDateTime(startTimeZone)
                        startTimeInfoText = "Start DateTime: ${localStartDatetime.formattedLocalDateTimeString()} ${localStartDatetime.timeZoneString()}"
                    }
                )
            }
        }
    }
}
