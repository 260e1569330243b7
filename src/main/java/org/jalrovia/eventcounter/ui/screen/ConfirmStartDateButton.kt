/*
 * Applies the chosen start date to an event's start moment. When its OK button is tapped, it
 * merges the picked date with the stored time of day, then writes the new instant, its display
 * text, the period and day count until the end, and closes the picker. All of this goes through
 * state holders owned by the caller.
 */
package org.jalrovia.eventcounter.ui.screen

import androidx.compose.material3.DatePickerState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import kotlinx.datetime.DateTimePeriod
import kotlin.time.Instant
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.daysUntil
import kotlinx.datetime.periodUntil
import kotlinx.datetime.toInstant
import kotlinx.datetime.toLocalDateTime
import org.jalrovia.eventcounter.data.entities.Event
import org.jalrovia.eventcounter.util.EventDateTimeFormatter
import org.jalrovia.eventcounter.util.EventTimeZoneData

/**
 * Every state holder here is shared with the caller, so writes from the click handler redraw the
 * caller's screen. startMoment is a var, so later reads on this instance see the last confirmed
 * start.
 */
class ConfirmStartDateButton(
    val datePickerState: DatePickerState,
    var startMoment: Instant,
    val eventTimeZoneData: EventTimeZoneData,
    val startEvent: Event,
    val endMoment: Instant,
    val endTimeZone: TimeZone,
    val startTimeInMillis: MutableLongState,
    val startTimeZone: MutableState<TimeZone>,
    val startTimeInfoText: MutableState<String>,
    val period: MutableState<DateTimePeriod>,
    val daysUntilEvent: MutableState<Int>,
    val showStartDatePicker: MutableState<Boolean>,
    val confirmEnabled: State<Boolean>,
) {
    /**
     * The picker's selectedDateMillis is read in UTC because the date picker reports a day as
     * milliseconds at UTC midnight. The period uses the system default zone, not either event
     * zone. For example, if startTimeInMillis holds 14:30 in startTimeZone and a new day is
     * picked, the start becomes that day at 14:30 in that zone. The button is enabled only while
     * confirmEnabled is true, and a confirmed tap always clears showStartDatePicker.
     */
    @Composable
    operator fun invoke() {
        // The new start keeps the picked calendar date and the time of day already held in
        // startTimeInMillis, read in startTimeZone, so choosing a date never moves the hour.
        // The `!!` throws if no date is selected. Days until the end compare local dates, each in
        // its own zone.
        TextButton(
            onClick = {
                val datePickerInstant = Instant.fromEpochMilliseconds(datePickerState.selectedDateMillis!!)
                val timePickerInstant = Instant.fromEpochMilliseconds(startTimeInMillis.longValue)
                val datePickerLDT = datePickerInstant.toLocalDateTime(TimeZone.UTC)
                val timePickerLDT = timePickerInstant.toLocalDateTime(startTimeZone.value)
                startMoment = LocalDateTime(
                    date = datePickerLDT.date,
                    time = timePickerLDT.time
                ).toInstant(startTimeZone.value)
                startTimeInMillis.longValue = startMoment.toEpochMilliseconds()
                startTimeInfoText.value = EventDateTimeFormatter.formatTimeStampWithTimeZone(
                    startTimeInMillis.longValue,
                    eventTimeZoneData.getTimeZoneData(startEvent)
                )
                period.value = startMoment.periodUntil(endMoment, TimeZone.currentSystemDefault())
                daysUntilEvent.value = startMoment.toLocalDateTime(startTimeZone.value).date.daysUntil(endMoment.toLocalDateTime(endTimeZone).date)
                showStartDatePicker.value = false
            },
            enabled = confirmEnabled.value
        ) { Text("OK") }
    }
}
