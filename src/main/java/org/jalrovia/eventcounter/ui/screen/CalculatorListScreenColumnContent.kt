/*
 * Renders the start section of a column: a heading read from shared state, two buttons that show
 * the saved start date and time and raise flags to open the pickers, and a time zone dropdown. The
 * class holds Compose state objects and Ref holders handed in by its caller, and invoking it reads
 * and writes those directly. This code only sets the picker visibility flags and never shows a
 * picker itself. The dropdown is delegated to CalculatorListScreenExposedDropdownContent, which
 * receives the same state objects, so a zone pick there rewrites the heading and start millis
 * shown here on the next recomposition.
 */
package org.jalrovia.eventcounter.ui.screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.DatePickerState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TimePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import kotlin.jvm.internal.Ref

import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.offsetAt
import kotlinx.datetime.toLocalDateTime

import org.jalrovia.eventcounter.data.entities.Event
import org.jalrovia.eventcounter.util.EventTimeZoneData
import org.jalrovia.eventcounter.util.formattedOffsetString

/**
 * Content of the start date and time section: summary text, date and time buttons and the time zone dropdown.
 */
@ExperimentalMaterial3Api
internal class CalculatorListScreenColumnContent(
    private val expandedDelegate: MutableState<Boolean>,
    private val startTimeInfoTextDelegate: MutableState<String>,
    private val showStartDatePickerDelegate: MutableState<Boolean>,
    private val eventTimeZoneData: Ref.ObjectRef<EventTimeZoneData>,
    private val startEvent: Ref.ObjectRef<Event>,
    private val startTimeInMillisDelegate: MutableLongState,
    private val showStartTimePickerDelegate: MutableState<Boolean>,
    private val startSelectTimeZoneInfoDelegate: MutableState<String>,
    private val startDatetimeInSystemZone: Ref.ObjectRef<LocalDateTime>,
    private val startDatePickerState: DatePickerState,
    private val currentMoment: Instant,
    private val startTimePickerState: TimePickerState,
    private val startTimeZoneDelegate: MutableState<TimeZone>
) {
    /**
     * Takes the caller's column scope but never uses it in the body. The composables below emit
     * into whatever column invokes this object. Reading the delegated vars subscribes this
     * composition to those states.
     */
    @Composable
    @ExperimentalMaterial3Api
    operator fun invoke(scope: ColumnScope) {
        // Delegating local vars to the passed-in states makes each assignment in the click
        // handlers write through to the shared state objects rather than to a local copy.
        var startTimeInfoText by startTimeInfoTextDelegate
        var showStartDatePicker by showStartDatePickerDelegate
        var showStartTimePicker by showStartTimePickerDelegate
        var expanded by expandedDelegate

        // The heading shows whatever a dropdown item last wrote into the shared info state, such
        // as its Start DateTime line.
        Text(
            startTimeInfoText,
            modifier = Modifier.padding(8.dp),
            style = MaterialTheme.typography.titleMedium
        )
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // Equal weights give each button half the row. This button only ever sets its flag to
            // true, while the time button toggles its flag.
            Button(
                modifier = Modifier.fillMaxWidth().weight(.5f),
                onClick = { showStartDatePicker = true },
            ) {
                // With an empty holder, the buttons show prompt labels. Otherwise the stored epoch
                // millis are turned into wall time in the event's own stored zone id, not the
                // device zone.
                startEvent.element?.let {
                    val startDatetime = Instant.fromEpochMilliseconds(it.startTimeInMillis).toLocalDateTime(TimeZone.of(it.startTimeZone)).date
                    // Month and day are zero-padded to two digits, so month 3 and day 7 render as
                    // -03-07 after the year. The year itself is not padded.
                    Text("${startDatetime.year}-${startDatetime.monthNumber.toString().padStart(2, '0')}-${startDatetime.dayOfMonth.toString().padStart(2, '0')}")
                } ?: run {
                    Text("Select Start Date")
                }
            }
            Button(
                modifier = Modifier.fillMaxWidth().weight(.5f),
                onClick = { showStartTimePicker = !showStartTimePicker },
            ) {
                startEvent.element?.let {
                    val startDatetime = Instant.fromEpochMilliseconds(it.startTimeInMillis).toLocalDateTime(TimeZone.of(it.startTimeZone)).time
                    // Hours, minutes and seconds are padded the same way. The offset is taken at
                    // the start instant itself, so a zone with daylight saving shows the offset in
                    // force at that moment, e.g. 14:05:09 followed by the formatted offset.
                    Text(
                        "${startDatetime.hour.toString().padStart(2, '0')}:" +
                                "${startDatetime.minute.toString().padStart(2, '0')}:" +
                                "${startDatetime.second.toString().padStart(2, '0')} " +
                                "${TimeZone.of(it.startTimeZone).offsetAt(Instant.fromEpochMilliseconds(it.startTimeInMillis)).formattedOffsetString()}"
                    )
                } ?: run {
                    Text("Select Start Time")
                }
            }
        }

        // The menu opens and closes only through this expanded state. The box's change callback
        // writes it here, and the dropdown content writes false after a pick or a dismissal.
        ExposedDropdownMenuBox(
            modifier = Modifier.fillMaxWidth().padding(start = 16.dp, end = 16.dp, bottom = 16.dp),
            expanded = expanded,
            onExpandedChange = { expanded = it },
        ) {
            // A fresh content object is built on every recomposition with the same state objects.
            // It is then invoked with this box scope, which it needs for menuAnchor and
            // ExposedDropdownMenu.
            CalculatorListScreenExposedDropdownContent(
                expandedDelegate,
                startSelectTimeZoneInfoDelegate,
                eventTimeZoneData,
                startEvent,
                startDatetimeInSystemZone,
                startDatePickerState,
                currentMoment,
                startTimePickerState,
                startTimeZoneDelegate,
                startTimeInMillisDelegate,
                startTimeInfoTextDelegate
            )(this)
        }
    }
}
