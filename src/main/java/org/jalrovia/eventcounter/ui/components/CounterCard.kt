/*
 * Shows how long it is until or since an event: one row of years, months and days taken from a
 * kotlinx-datetime period, and one row of hours, minutes and seconds that tick each second with
 * sliding digit animations. AnimationCounterCard reads the clock every time it composes, compares
 * the event instant with now to choose count-down or count-up, and seeds three remembered states
 * from the part of the difference below one day. A coroutine started once per event steps that
 * difference by 1000 ms each second and writes the states back. Each write recomposes the card,
 * which also recomputes the period row from the clock.
 */
package org.jalrovia.eventcounter.ui.components

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import eventcounter.composeapp.generated.resources.Res
import eventcounter.composeapp.generated.resources.string_day
import eventcounter.composeapp.generated.resources.string_hour
import eventcounter.composeapp.generated.resources.string_minute
import eventcounter.composeapp.generated.resources.string_month
import eventcounter.composeapp.generated.resources.string_second
import eventcounter.composeapp.generated.resources.string_year

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.datetime.Clock
import kotlinx.datetime.DateTimePeriod
import kotlinx.datetime.Instant
import kotlinx.datetime.TimeZone
import kotlinx.datetime.periodUntil

import org.jetbrains.compose.resources.stringResource
import org.jalrovia.eventcounter.data.entities.Event

/**
 * Renders the card inside a Surface coloured onPrimary, using a fixed sample Event.
 */
@Composable
fun AnimationCounterCardPreview() {
    val event = Event(0, "", "Event Counter", 1735660800000L, "Asia/Taipei", 0, "")

    Surface(color = MaterialTheme.colorScheme.onPrimary) {
        AnimationCounterCard(event)
    }
}

/**
 * Everything above the layout runs again on each recomposition, so the clock is read anew each
 * time the ticking states change.
 */
@Composable
fun AnimationCounterCard(event: Event) {
    val eventDate = Instant.fromEpochMilliseconds(event.date)
    val currentDate = Clock.System.now()

    // These locals are captured by the effect lambda from the composition that started it, so the
    // running loop keeps its own timeDiff and isCountDown, and later recompositions do not reset
    // them.
    var timeDiff: Long
    var timePeriod: DateTimePeriod
    var isCountDown: Boolean

    // The test is strict, so an event at exactly now takes the count-up branch with timeDiff 0.
    if (eventDate.toEpochMilliseconds() > currentDate.toEpochMilliseconds()) {
        // periodUntil measures calendar months and days in the device's current default time zone,
        // so the years, months and days shown follow that zone.
        timePeriod = currentDate.periodUntil(eventDate, TimeZone.currentSystemDefault())
        timeDiff = eventDate.toEpochMilliseconds() - currentDate.toEpochMilliseconds()
        isCountDown = true
    } else {
        timePeriod = eventDate.periodUntil(currentDate, TimeZone.currentSystemDefault())
        timeDiff = currentDate.toEpochMilliseconds() - eventDate.toEpochMilliseconds()
        isCountDown = false
    }

    val scope = rememberCoroutineScope()
    // Only the part below one day feeds the clock row, because whole days come from timePeriod.
    // For example, 90,061,000 ms gives remainder 3,661,000, which is 1 hour; remainderHour is
    // 61,000, which is 1 minute; remainderMin is 1,000, which is 1 second.
    val remainder: Long = timeDiff % 86_400_000L
    val remainderHour = remainder % 3_600_000L
    val remainderMin = remainderHour % 60_000L

    // remember is keyed on the event, so these start values are set anew when another event is
    // shown; between those, only the ticking loop changes them.
    var currentHour by remember(event) { mutableStateOf((remainder / 3_600_000L).toInt()) }
    var currentMinute by remember(event) { mutableStateOf((remainderHour / 60_000L).toInt()) }
    var currentSecond by remember(event) { mutableStateOf((remainderMin / 1000L).toInt()) }

    // Ticks once per second, stepping the difference down (count-down) or up (count-up)
    LaunchedEffect(event) {
        // The loop is launched in the scope remembered for this composable, so its life follows
        // that scope and not the effect's own coroutine.
        scope.launch {
            // Each tick steps timeDiff first and then shows it. A count-down that reaches 0 turns
            // into a count-up, which never ends, because timeDiff only grows, so the loop runs
            // until the scope is cancelled.
            while (timeDiff >= 0) {
                delay(1000L)
                if (isCountDown) {
                    timeDiff -= 1000L
                } else {
                    timeDiff += 1000L
                }
                // Reaching 0 or going below it flips the mode. For example, a count-down at 1000
                // ms steps to 0 and stays at 0 as a count-up, and the next tick shows 1 second.
                if (timeDiff <= 0L) {
                    timeDiff = -timeDiff
                    isCountDown = false
                }
                // This repeats the split used for the start values, so hours stay in 0..23 and
                // minutes and seconds stay in 0..59.
                val hourDiff = timeDiff % 86_400_000L
                currentHour = (hourDiff / 3_600_000L).toInt()
                val minuteDiff = hourDiff % 3_600_000L
                currentMinute = (minuteDiff / 60_000L).toInt()
                val secondDiff = minuteDiff % 60_000L
                currentSecond = (secondDiff / 1000L).toInt()
            }
        }
    }

    // Lays out the calendar row above the clock row, both centred.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(8.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            verticalAlignment = Alignment.Bottom
        ) {
            // Each number is drawn as a whole value with no animation, and it only changes when a
            // state write from the loop causes a recomposition.
            Text(
                text = "${timePeriod.years}",
                style = MaterialTheme.typography.titleLarge
            )
            Text(text = stringResource(Res.string.string_year))
            Text(
                text = "${timePeriod.months}",
                style = MaterialTheme.typography.titleLarge
            )
            Text(text = stringResource(Res.string.string_month))
            Text(
                text = "${timePeriod.days}",
                style = MaterialTheme.typography.titleLarge
            )
            Text(text = stringResource(Res.string.string_day))
        }
        Row(
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            verticalAlignment = Alignment.Bottom,
        ) {
            Column(verticalArrangement = Arrangement.Bottom, horizontalAlignment = Alignment.CenterHorizontally){
                // Each character of the plain decimal string becomes a Digit built from the
                // character, the whole value and its position. For example, 12 gives '1' at 0 and
                // '2' at 1. There is no zero padding, so 9 to 10 adds a digit.
                val digits = "$currentHour".mapIndexed { index, number ->
                    Digit(number, currentHour, index)
                }

                // animateContentSize smooths the change in width when the number of digits
                // changes.
                Row(
                    Modifier
                        .animateContentSize()
                        .padding(horizontal = 16.dp, vertical = 0.dp),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Each position gets its own AnimatedContent, and the Digit comparison sets
                    // the slide direction.
                    digits.forEach { digit ->
                        AnimatedContent(
                            targetState = digit,
                            transitionSpec = {
                                if (targetState > initialState) {
                                    // A larger target enters from above and pushes the old digit
                                    // out downward.
                                    slideInVertically { -it } togetherWith slideOutVertically { it }
                                } else {
                                    // A smaller or equal target enters from below and the old
                                    // digit leaves upward.
                                    slideInVertically { it } togetherWith slideOutVertically { -it }
                                }
                            },
                        ) {
                            Text(
                                text = "${it.value}",
                                style = MaterialTheme.typography.titleLarge
                            )
                        }
                    }
                }

                // The label sits under the animated digits.
                Text(text = stringResource(Res.string.string_hour))
            }
            Column(verticalArrangement = Arrangement.Bottom, horizontalAlignment = Alignment.CenterHorizontally) {
                // Minutes split into digits the same way as hours, so the value 5 animates as one
                // digit.
                val digits = "$currentMinute".mapIndexed { index, number ->
                    Digit(number, currentMinute, index)
                }

                Row(
                    Modifier
                        .animateContentSize()
                        .padding(horizontal = 16.dp, vertical = 0.dp),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The animation per position follows the same rule as in the hour column.
                    digits.forEach { digit ->
                        AnimatedContent(
                            targetState = digit,
                            transitionSpec = {
                                if (targetState > initialState) {
                                    slideInVertically { -it } togetherWith slideOutVertically { it }
                                } else {
                                    slideInVertically { it } togetherWith slideOutVertically { -it }
                                }
                            },
                        ) {
                            Text(
                                text = "${it.value}",
                                style = MaterialTheme.typography.titleLarge
                            )
                        }
                    }
                }

                // The label sits under the minute digits.
                Text(text = stringResource(Res.string.string_minute))
            }
            Column(verticalArrangement = Arrangement.Bottom, horizontalAlignment = Alignment.CenterHorizontally) {
                // Seconds split the same way, and they change on every tick of the loop.
                val digits = "$currentSecond".mapIndexed { index, number ->
                    Digit(number, currentSecond, index)
                }

                Row(
                    Modifier
                        .animateContentSize()
                        .padding(horizontal = 16.dp, vertical = 0.dp),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The seconds wrap from 59 to 0, so that step is a decrease and slides upward.
                    digits.forEach { digit ->
                        AnimatedContent(
                            targetState = digit,
                            transitionSpec = {
                                if (targetState > initialState) {
                                    slideInVertically { -it } togetherWith slideOutVertically { it }
                                } else {
                                    slideInVertically { it } togetherWith slideOutVertically { -it }
                                }
                            },
                        ) {
                            Text(
                                text = "${it.value}",
                                style = MaterialTheme.typography.titleLarge
                            )
                        }
                    }
                }

                // The label sits under the second digits.
                Text(text = stringResource(Res.string.string_second))
            }
        }
    }
}
