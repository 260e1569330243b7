/*
 * Renders an event as a countdown or count-up card in two styles: a whole-day count, and a
 * breakdown into years, months, days, hours and minutes. Each composable reads the clock once per
 * composition and compares the event instant with it to choose the direction of the difference, so
 * the numbers shown are never negative. The day card passes its result to a shared content
 * composable, while the breakdown card draws each unit in a colour from the given WidgetStyle.
 */
package org.jalrovia.eventcounter.data.entities

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import kotlinx.datetime.Clock
import kotlinx.datetime.Instant
import kotlinx.datetime.TimeZone
import kotlinx.datetime.daysUntil
import kotlinx.datetime.periodUntil
import kotlinx.datetime.toLocalDateTime
import org.jalrovia.eventcounter.data.entities.Event
import org.jalrovia.eventcounter.data.entities.WidgetStyle
import org.jalrovia.eventcounter.ui.components.WidgetStyleWithDayCommonContent

@Composable
@Preview
fun WidgetStyleWithDayPreview() {
    // The sample date is fixed epoch milliseconds read in the Asia/Taipei zone, so the preview's
    // day count changes as the real clock moves.
    WidgetStyleWithDay(
        event = Event(
            eventID = 1,
            UUID = "",
            name = "Event Counter",
            date = 1735660800000,  //2025-01-01 00:00:00
            timeZone = "Asia/Taipei",
            pinned = 0,
            imageUrl = ""
        ),
        onClick = {}
    )
}

/**
 * Counts whole calendar days between today and the event date, both taken in the event's own time
 * zone, and renders them inside a primary-coloured card.
 */
@Composable
fun WidgetStyleWithDay(
    event: Event,
    onClick: () -> Unit
) {
    val eventInstant = Instant.fromEpochMilliseconds(event.date)
    val now = Clock.System.now()

    // TimeZone.of throws if event.timeZone is not a zone ID it recognises.
    val tz = TimeZone.of(event.timeZone)

    val eventDate = eventInstant.toLocalDateTime(tz).date
    val today = now.toLocalDateTime(tz).date

    // The direction is chosen from the instants, but the count comes from calendar dates. For
    // today Jan 1 and an event on Jan 11, daysUntil gives 10. For an event ten days past, it gives
    // -10, and the negation makes that 10. An event later today gives 0.
    val days = if (eventInstant.toEpochMilliseconds() > now.toEpochMilliseconds()) {
        today.daysUntil(eventDate)
    } else {
        -today.daysUntil(eventDate)
    }


    Card(
        onClick = { onClick() },
        modifier = Modifier
            .padding(horizontal = 8.dp, vertical = 4.dp),
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.primary)
    ) {
        Surface(
            shape = MaterialTheme.shapes.medium,
            color = MaterialTheme.colorScheme.surfaceVariant
        ) {
            // The card's onClick and the one passed on here both call the same callback.
            WidgetStyleWithDayCommonContent(onClick, event, eventInstant, now, days)
        }
    }
}

/**
 * The opt-in is needed for String.hexToLong, which throws on a colour string that is not valid
 * hex.
 */
@OptIn(ExperimentalStdlibApi::class)
@Composable
fun WidgetStyleWithYearMonthDay(
    event: Event,
    widgetStyle: WidgetStyle,
    onClick: (() -> Unit)?
) {
    // Keying remember on the parameter rebuilds the state whenever a different event or style is
    // passed in, so these states always hold the latest arguments.
    val eventState = remember(event) { mutableStateOf(event) }
    val styleState = remember(widgetStyle) { mutableStateOf(widgetStyle) }

    val eventInstant = Instant.fromEpochMilliseconds(event.date)
    val now = Clock.System.now()

    // periodUntil always runs from the earlier instant to the later one, so every component is
    // non-negative. For example, now 2024-03-10 12:00 and an event at 2025-04-12 14:30 give 1
    // year, 1 month, 2 days, 2 hours and 30 minutes. Unlike the day card, this uses the device's
    // zone.
    val period = if (eventInstant.toEpochMilliseconds() > now.toEpochMilliseconds()) {
        now.periodUntil(eventInstant, TimeZone.currentSystemDefault())
    } else {
        eventInstant.periodUntil(now, TimeZone.currentSystemDefault())
    }

    // With a null onClick the card stays non-clickable, and no ripple is shown.
    val clickableModifier = if (onClick != null) Modifier.clickable(onClick = onClick) else Modifier

    // Each colour field is a hex string, parsed to a Long and then given to Color as an unsigned
    // value.
    val eventWithStyleCardModifier = Modifier
        .background(Color(styleState.value.backgroundColor.hexToLong().toULong()))
        .fillMaxWidth()
        .padding(4.dp)
        .then(clickableModifier)

    // Clipping the Surface rounds the corners of the coloured background drawn by the Column
    // inside it.
    Surface(modifier = Modifier.clip(RoundedCornerShape(20))) {
        Column(
            modifier = eventWithStyleCardModifier,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = eventState.value.name,
                color = Color(styleState.value.titleColor.hexToLong().toULong()),
                style = MaterialTheme.typography.headlineMedium
            )
            Row(
                verticalAlignment = Alignment.Bottom,
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                Text(
                    text = period.years.toString(),
                    color = Color(styleState.value.yearColor.hexToLong().toULong()),
                    style = MaterialTheme.typography.titleLarge
                )
                Text(
                    text = "Year",
                )
                Text(
                    text = period.months.toString(),
                    color = Color(styleState.value.monthColor.hexToLong().toULong()),
                    style = MaterialTheme.typography.titleLarge
                )
                Text(
                    text = "Month",
                )
                Text(
                    text = period.days.toString(),
                    color = Color(styleState.value.dayColor.hexToLong().toULong()),
                    style = MaterialTheme.typography.titleLarge
                )
                Text(
                    text = "day",
                )
            }
            // Seconds in the period are not displayed, so the minute value is the smallest unit
            // shown.
            Row(
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                Text(
                    text = period.hours.toString(),
                    color = Color(styleState.value.hourColor.hexToLong().toULong()),
                    style = MaterialTheme.typography.titleLarge
                )
                Text(
                    text = "hour",
                )
                Text(
                    text = period.minutes.toString(),
                    color = Color(styleState.value.minuteColor.hexToLong().toULong()),
                    style = MaterialTheme.typography.titleLarge
                )
                Text(
                    text = "minute",
                )
            }
        }
    }
}
