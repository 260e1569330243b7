/*
 * Shows how far an event lies from the current moment, in two composables that each take an Event
 * and read the clock once per composition. CounterContent splits the gap into years, months, days,
 * hours and minutes using the device's default time zone. CounterByDay shows only a count of
 * calendar days, measured in the event's own time zone. Both put a "left" or "passed" label above
 * the numbers, chosen by comparing the event instant with now. The preview functions feed a fixed
 * sample Event to each composable on a surfaceVariant background.
 */
package org.jalrovia.eventcounter.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import eventcounter.composeapp.generated.resources.Res
import eventcounter.composeapp.generated.resources.string_day
import eventcounter.composeapp.generated.resources.string_hour
import eventcounter.composeapp.generated.resources.string_left
import eventcounter.composeapp.generated.resources.string_minute
import eventcounter.composeapp.generated.resources.string_month
import eventcounter.composeapp.generated.resources.string_passed
import eventcounter.composeapp.generated.resources.string_year

import kotlinx.datetime.Clock
import kotlinx.datetime.Instant
import kotlinx.datetime.TimeZone
import kotlinx.datetime.daysUntil
import kotlinx.datetime.periodUntil
import kotlinx.datetime.toLocalDateTime

import org.jetbrains.compose.resources.stringResource
import org.jetbrains.compose.ui.tooling.preview.Preview
import org.jalrovia.eventcounter.data.entities.Event

@Preview
@Composable
fun CounterContentPreview() {
    // Sample event for the preview; date is epoch milliseconds and timeZone must be an id that
    // TimeZone.of accepts, since CounterByDay resolves it.
    val event =
        Event(
            eventID = 0,
            UUID = "",
            name = "Event Counter",
            date = 1735660800000L,
            timeZone = "Asia/Taipei",
            pinned = 0,
            imageUrl = "",
        )

    // The surfaceVariant background lets the preview show the text against the colour it will
    // likely sit on in a card.
    Surface(color = MaterialTheme.colorScheme.surfaceVariant) {
        CounterContent(event = event)
    }
}

@Composable
fun CounterContent(event: Event) {
    // Clock.System.now() is not observable state, so the numbers only change when the caller
    // recomposes this composable.
    val event_date = Instant.fromEpochMilliseconds(event.date)
    val now = Clock.System.now()

    // Always measure from the earlier instant to the later one so the period is non-negative
    val duration =
        if (event_date.toEpochMilliseconds() > now.toEpochMilliseconds()) {
            // For example, from 1 Jan 10:00 to 3 Feb 12:30 of the same year gives 0 years, 1
            // month, 2 days, 2 hours and 30 minutes.
            now.periodUntil(event_date, TimeZone.currentSystemDefault())
        } else {
            event_date.periodUntil(now, TimeZone.currentSystemDefault())
        }
    Row(
        modifier = Modifier.fillMaxWidth().padding(2.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // When the event instant equals now, this falls to the "passed" branch with an all-zero
        // period.
        if (event_date.toEpochMilliseconds() > now.toEpochMilliseconds()) {
            Text(
                text = stringResource(Res.string.string_left),
                style = MaterialTheme.typography.titleSmall,
            )
        } else {
            Text(
                text = stringResource(Res.string.string_passed),
                style = MaterialTheme.typography.titleSmall,
            )
        }
        Column(
            modifier = Modifier.padding(2.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Years, months and days come straight from the period fields; they are already
            // normalised, so months stay below 12.
            Row(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.Bottom,
            ) {
                Text(
                    text = duration.years.toString(),
                    style = MaterialTheme.typography.titleLarge,
                )
                Text(
                    text = stringResource(Res.string.string_year),
                )
                Text(
                    text = duration.months.toString(),
                    style = MaterialTheme.typography.titleLarge,
                )
                Text(
                    text = stringResource(Res.string.string_month),
                )
                Text(
                    text = duration.days.toString(),
                    style = MaterialTheme.typography.titleLarge,
                )
                Text(
                    text = stringResource(Res.string.string_day),
                )
            }
            // Seconds and smaller parts of the period are not displayed, so the shown minutes are
            // truncated rather than rounded.
            Row(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.Bottom,
            ) {
                Text(
                    text = duration.hours.toString(),
                    style = MaterialTheme.typography.titleLarge,
                )
                Text(
                    text = stringResource(Res.string.string_hour),
                )
                Text(
                    text = duration.minutes.toString(),
                    style = MaterialTheme.typography.titleLarge,
                )
                Text(
                    text = stringResource(Res.string.string_minute),
                )
            }
        }
    }
}

@Preview
@Composable
fun CounterByDayPreview() {
    val event =
        Event(
            eventID = 0,
            UUID = "",
            name = "Event Counter",
            date = 1735660800000L,
            timeZone = "Asia/Taipei",
            pinned = 0,
            imageUrl = "",
        )

    // Renders the day-only counter with the same sample event as the full counter preview.
    Surface(color = MaterialTheme.colorScheme.surfaceVariant) {
        CounterByDay(event = event)
    }
}

@Composable
fun CounterByDay(event: Event) {
    val event_date = Instant.fromEpochMilliseconds(event.date)
    val now = Clock.System.now()

    // TimeZone.of throws if event.timeZone is not a valid zone id, so a bad stored value fails the
    // whole composition.
    val event_local_date =
        event_date.toLocalDateTime(
            TimeZone.of(event.timeZone),
        ).date
    val now_local_date = now.toLocalDateTime(TimeZone.of(event.timeZone)).date

    // Past events yield a negative day count, so negate it to show a positive number
    val duration =
        if (event_date.toEpochMilliseconds() > now.toEpochMilliseconds()) {
            // daysUntil counts calendar dates, not 24-hour spans: now at 23:00 on the 10th and the
            // event at 01:00 on the 11th gives 1, while an event later today gives 0 under "left".
            now_local_date.daysUntil(event_local_date)
        } else {
            -now_local_date.daysUntil(event_local_date)
        }
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // This repeats the instant comparison instead of testing the sign of the day count,
        // because a same-day event has a count of 0 whether it is ahead or behind.
        if (event_date.toEpochMilliseconds() > now.toEpochMilliseconds()) {
            Text(
                text = stringResource(Res.string.string_left),
                style = MaterialTheme.typography.titleSmall,
            )
        } else {
            Text(
                text = stringResource(Res.string.string_passed),
                style = MaterialTheme.typography.titleSmall,
            )
        }
        Row(
            modifier = Modifier.fillMaxWidth().padding(4.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterHorizontally),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // duration is never negative here, because the past branch negates the result of
            // daysUntil.
            Text(
                text = duration.toString(),
                style = MaterialTheme.typography.titleLarge,
            )
            Text(
                text = stringResource(Res.string.string_day),
            )
        }
    }
}
