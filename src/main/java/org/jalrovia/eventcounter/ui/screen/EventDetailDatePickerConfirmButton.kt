/*
 * Provides the confirm button for the start-date picker. It combines the picked date with the
 * event's current time of day in mTimeZone, then writes the result into event.date and the shared
 * millis state. Finally it refreshes the displayed text and closes the picker.
 */
package org.jalrovia.eventcounter.ui.screen

import androidx.compose.material3.DatePickerState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import eventcounter.composeapp.generated.resources.Res
import eventcounter.composeapp.generated.resources.alert_dialog_ok
import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toInstant
import kotlinx.datetime.toLocalDateTime
import org.jetbrains.compose.resources.stringResource
import org.jalrovia.eventcounter.data.entities.Event
import org.jalrovia.eventcounter.util.EventDateTimeFormatter
import org.jalrovia.eventcounter.util.EventTimeZoneData

/**
 * The event is changed in place, so any holder of this Event instance sees the new date.
 */
@Composable
fun DatePickerConfirmButton(
    datePickerState: DatePickerState,
    event: Event,
    mTimeZone: TimeZone,
    eventTimeZoneData: EventTimeZoneData,
    startTimeInMillis: MutableLongState,
    timeInfoText: MutableState<String>,
    showDatePicker: MutableState<Boolean>,
    confirmEnabled: State<Boolean>
) {
    // selectedDateMillis!! throws when no date is picked. The start millis are read before they
    // are overwritten, which keeps their time of day. For example, a picked date D with a start at
    // 18:30 becomes D at 18:30 in mTimeZone, stored as epoch millis.
    TextButton(
        onClick = {
            val originalTime = Instant.fromEpochMilliseconds(startTimeInMillis.longValue)
            val originalSelectedDate = Instant.fromEpochMilliseconds(datePickerState.selectedDateMillis!!)
            // Take the date from the picker (UTC midnight of that date) and keep the event's time of day
            event.date = LocalDateTime(
                date = originalSelectedDate.toLocalDateTime(TimeZone.UTC).date,
                time = originalTime.toLocalDateTime(mTimeZone).time
            ).toInstant(mTimeZone).toEpochMilliseconds()
            startTimeInMillis.longValue = Instant.fromEpochMilliseconds(event.date).toEpochMilliseconds()
            timeInfoText.value =
                EventDateTimeFormatter.formatTimeStampWithTimeZone(event.date, eventTimeZoneData.getTimeZoneData(event))
            showDatePicker.value = false

        },
        enabled = confirmEnabled.value,
        content = { Text(text = stringResource(Res.string.alert_dialog_ok)) }
    )
}
