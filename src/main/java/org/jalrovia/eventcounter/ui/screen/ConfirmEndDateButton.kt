/*
 * Applies a date chosen in the end-date dialog to the event's end moment. invoke draws an OK
 * button, enabled by endConfirmEnabled, and its click passes the shared refs and states to
 * onEndConfirm. onEndConfirm joins the picked date with the current end time of day in the end
 * time zone. It stores the new end moment and millis, recomputes the info text, period and day
 * count, and then hides the picker. The Ref holders and Compose states belong to the caller, which
 * reads the updated values after the click.
 */
package org.jalrovia.eventcounter.ui.screen

import androidx.compose.material3.DatePickerState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import kotlin.jvm.internal.Ref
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

internal class ConfirmEndDateButton(
    val endDatePickerState: DatePickerState,
    val endMoment: Ref.ObjectRef<Instant>,
    val endTimeZone: Ref.ObjectRef<TimeZone>,
    val eventTimeZoneData: Ref.ObjectRef<EventTimeZoneData>,
    val endEvent: Ref.ObjectRef<Event>,
    val startMoment: Ref.ObjectRef<Instant>,
    val endTimeInMillis: MutableLongState,
    val endTimeInfoText: MutableState<String>,
    val period: MutableState<DateTimePeriod>,
    val startTimeZone: MutableState<TimeZone>,
    val daysUntilEvent: MutableState<Int>,
    val showEndDatePicker: MutableState<Boolean>,
    val endConfirmEnabled: State<Boolean>
) {
    /**
     * The button stays disabled while endConfirmEnabled is false, so onEndConfirm is never reached
     * in that state.
     */
    @Composable
    operator fun invoke() {
        TextButton(
            onClick = {
                this@ConfirmEndDateButton.onEndConfirm(
                    endDatePickerState,
                    endMoment,
                    endTimeZone,
                    eventTimeZoneData,
                    endEvent,
                    startMoment,
                    endTimeInMillis,
                    endTimeInfoText,
                    period,
                    startTimeZone,
                    daysUntilEvent,
                    showEndDatePicker
                )
            },
            enabled = endConfirmEnabled.value,
            content = { Text("OK") }
        )
    }

    /**
     * Writes every output before showDatePicker, so the dialog closes only after all derived
     * values match the new end moment.
     */
    private fun onEndConfirm(
        datePickerState: DatePickerState,
        moment: Ref.ObjectRef<Instant>,
        timeZone: Ref.ObjectRef<TimeZone>,
        timeZoneData: Ref.ObjectRef<EventTimeZoneData>,
        event: Ref.ObjectRef<Event>,
        start: Ref.ObjectRef<Instant>,
        timeInMillis: MutableLongState,
        infoText: MutableState<String>,
        periodState: MutableState<DateTimePeriod>,
        startZone: MutableState<TimeZone>,
        daysUntil: MutableState<Int>,
        showDatePicker: MutableState<Boolean>
    ) {
        // Built from the stored end millis, not from the picker, so that the previous end time of
        // day can be reused.
        val endSystemInstant = kotlinx.datetime.Instant.fromEpochMilliseconds(timeInMillis.longValue)
        // Throws if the picker has no selected date. The picker millis are UTC midnight of the
        // picked date, so they are read in UTC.
        val selectedDate: kotlinx.datetime.LocalDate = kotlinx.datetime.Instant.fromEpochMilliseconds(datePickerState.selectedDateMillis!!).toLocalDateTime(TimeZone.UTC).date
        // Keep the current end time of day, only the date comes from the picker
        moment.element = LocalDateTime(selectedDate, endSystemInstant.toLocalDateTime(timeZone.element).time).toInstant(timeZone.element)
        // Must run before infoText, which formats the updated millis.
        timeInMillis.longValue = moment.element.toEpochMilliseconds()
        infoText.value = EventDateTimeFormatter.formatTimeStampWithTimeZone(timeInMillis.longValue, timeZoneData.element.getTimeZoneData(event.element))
        // The period is measured in the system default zone, while daysUntil below compares
        // calendar dates in the start and end zones.
        periodState.value = start.element.periodUntil(moment.element, TimeZone.currentSystemDefault())
        // Each side is reduced to its own local date first, so a start on day 10 and an end on day
        // 13 give 3 whatever the hours.
        daysUntil.value = start.element.toLocalDateTime(startZone.value).date.daysUntil(moment.element.toLocalDateTime(timeZone.element).date)
        showDatePicker.value = false
    }
}
