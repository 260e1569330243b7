/*
 * Draws the body of a countdown-style widget. A top row shows year, month and day figures, and a
 * bottom row shows hour and minute figures, each followed by its localized unit label. Each figure
 * takes its color from the matching hex string in WidgetStyle, parsed again on every composition.
 * Labels stay white. The preview function passes one sample Event and WidgetStyle into the
 * composable so the layout can be viewed at design time.
 */
package org.jalrovia.counterwidget.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import eventcounter.composeapp.generated.resources.Res
import eventcounter.composeapp.generated.resources.day
import eventcounter.composeapp.generated.resources.hour
import eventcounter.composeapp.generated.resources.minute
import eventcounter.composeapp.generated.resources.month
import eventcounter.composeapp.generated.resources.year
import org.jetbrains.compose.resources.stringResource
import org.jetbrains.compose.ui.tooling.preview.Preview
import org.jalrovia.eventcounter.data.entities.Event
import org.jalrovia.eventcounter.data.entities.WidgetStyle
import kotlin.text.hexToLong

/**
 * All five digit colors in this sample share one hex string, so every figure renders in the same
 * color.
 */
@Preview
@Composable
fun CounterContentYearMonthDayPreview() {
    CounterContentYearMonthDay(
        event = Event(
            id = 0,
            uid = "",
            name = "Event Counter",
            targetDate = 1735660800000L,
            timezone = "Asia/Taipei",
            createdAt = 0,
            description = ""
        ),
        widgetStyle = WidgetStyle(
            id = 0,
            targetId = 1,
            displayMode = 1,
            color_1 = "8866666600000000",
            yearColor = "FF4CAF5000000000",
            monthColor = "FF4CAF5000000000",
            dayColor = "FF4CAF5000000000",
            hourColor = "FF4CAF5000000000",
            minuteColor = "FF4CAF5000000000",
            secondColor = "FF4CAF5000000000",
        )
    )
}

/**
 * Every year, month, day, hour and minute color string must be valid hex of at most 16 digits;
 * otherwise hexToLong throws during composition.
 */
@Composable
fun CounterContentYearMonthDay(
    event: Event,
    widgetStyle: WidgetStyle
) {
    Row(
        modifier = Modifier.padding(2.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Stacks the date row above the time row and centers each one horizontally.
        Column(horizontalAlignment = Alignment.CenterHorizontally) {

            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // hexToLong reads the digits as raw bits, so a string starting with FF gives a
                // negative Long, and toULong keeps those bits for Color's packed-value
                // constructor. For FF4CAF5000000000, the high 32 bits are ARGB FF4CAF50 and the
                // zero low bits select sRGB.
                Text(
                    text = "00",
                    style = MaterialTheme.typography.titleLarge,
                    color = Color(widgetStyle.yearColor.hexToLong().toULong())
                )
                // The unit labels come from generated string resources, so their text follows the
                // device locale.
                Text(stringResource(Res.string.year), color = Color.White)

                Text(
                    text = "00",
                    style = MaterialTheme.typography.titleLarge,
                    color = Color(widgetStyle.monthColor.hexToLong().toULong())
                )
                Text(stringResource(Res.string.month), color = Color.White)

                Text(
                    text = "00",
                    style = MaterialTheme.typography.titleLarge,
                    color = Color(widgetStyle.dayColor.hexToLong().toULong())
                )
                Text(stringResource(Res.string.day), color = Color.White)
            }

            // The second row repeats the figure-then-label pattern for hours and minutes.
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                Text(
                    text = "00",
                    style = MaterialTheme.typography.titleLarge,
                    color = Color(widgetStyle.hourColor.hexToLong().toULong())
                )
                Text(stringResource(Res.string.hour), color = Color.White)

                Text(
                    text = "00",
                    style = MaterialTheme.typography.titleLarge,
                    color = Color(widgetStyle.minuteColor.hexToLong().toULong())
                )
                // Only the minute label sets titleSmall; the other labels use the default text
                // style.
                Text(stringResource(Res.string.minute), color = Color.White, style = MaterialTheme.typography.titleSmall)
            }

        }
    }
}
