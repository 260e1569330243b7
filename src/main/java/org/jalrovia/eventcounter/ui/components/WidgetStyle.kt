/*
 * Composable cards show an event's name with the number of calendar days between today and the
 * event date. Each outer card reads the clock once, turns the event instant and now into dates in
 * the event's own time zone, and computes a non-negative day count. It then wraps a themed Card
 * and Surface around a content composable that only renders the values it is handed. Passing `now`
 * down keeps the count-down or count-up label in step with the count, and the preview functions
 * feed a sample Event to the tooling.
 */
package org.jalrovia.eventcounter.ui.components

import android.graphics.BitmapFactory
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import eventcounter.composeapp.generated.resources.Res
import eventcounter.composeapp.generated.resources.robot_countdown
import eventcounter.composeapp.generated.resources.string_days
import eventcounter.composeapp.generated.resources.title_count_down
import eventcounter.composeapp.generated.resources.title_count_up
import kotlinx.datetime.Clock
import kotlinx.datetime.Instant
import kotlinx.datetime.TimeZone
import kotlinx.datetime.daysUntil
import kotlinx.datetime.toLocalDateTime

import org.jalrovia.eventcounter.data.entities.Event
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource

@Preview
@Composable
fun WidgetStyleWithDay_CommonPreview() {
    // The sample event has a fixed epoch-millisecond date, so the previewed count shifts with the
    // day the preview is rendered.
    val event = Event(1,"","Event Counter",1735660800000,"Asia/Taipei",0,"")

    WidgetStyleWithDay_Common(
        event = event,
        onClick = {}
    )
}

@Composable
fun WidgetStyleWithDay_Common(
    event: Event,
    onClick: () -> Unit
) {
    val eventInstant = Instant.fromEpochMilliseconds(event.date)
    val now = Clock.System.now()
    val eventDate = eventInstant.toLocalDateTime(TimeZone.of(event.timeZone)).date
    // Both dates come from the event's zone, so days are counted on that zone's calendar, not the
    // device's; a zone id TimeZone.of does not recognise makes it throw here.
    val today = now.toLocalDateTime(TimeZone.of(event.timeZone)).date

    // Day count between today and the event date, regardless of direction
    val daysUntilEvent = if (eventInstant.toEpochMilliseconds() > now.toEpochMilliseconds()) {
        // A future event gives a positive daysUntil, and the past branch negates a value that is
        // zero or negative, so the result is never negative: an event three dates ago gives -3,
        // shown as 3. An event earlier or later on today's date gives 0.
        today.daysUntil(eventDate)
    } else {
        -today.daysUntil(eventDate)
    }

    // The card's click is the only place onClick is wired to input in this card.
    Card(
        onClick = { onClick() },
        modifier = Modifier
            .padding(8.dp),
        colors = CardDefaults.cardColors(
            containerColor = MaterialTheme.colorScheme.primary
        )
    ) {
        Surface(
            shape = MaterialTheme.shapes.medium,
            color = MaterialTheme.colorScheme.surfaceVariant,
        ) {
            WidgetStyleWithDayCommonContent(
                onClick = onClick,
                event = event,
                eventInstant = eventInstant,
                now = now,
                daysUntilEvent = daysUntilEvent
            )
        }
    }
}


@Preview
@Composable
fun WidgetStyleWithImageBoxDayPreview() {
    // Empty image paths here and in the event send the content down its robot-drawable fallback.
    val event = Event(1,"","Event Counter",1735660800000,"Asia/Taipei",0,"")

    WidgetStyleWithImageBoxDay(
        event = event,
        textColor = Color.Transparent,
        imageUrl = "",
        onClick = {}
    )
}


@Composable
fun WidgetStyleWithImageBoxDay(
    event: Event,
    textColor: Color,
    imageUrl: String,
    onClick: () -> Unit
) {
    val eventInstant = Instant.fromEpochMilliseconds(event.date)
    val now = Clock.System.now()
    val eventDate = eventInstant.toLocalDateTime(TimeZone.of(event.timeZone)).date
    val today = now.toLocalDateTime(TimeZone.of(event.timeZone)).date

    // Day count between today and the event date, regardless of direction
    val daysUntilEvent = if (eventInstant.toEpochMilliseconds() > now.toEpochMilliseconds()) {
        // Same rule as the plain card: for an event two dates ahead daysUntil is 2; for one two
        // dates back it is -2, negated to 2.
        today.daysUntil(eventDate)
    } else {
        -today.daysUntil(eventDate)
    }

    // wrapContentSize lets the card shrink around the fixed 160 dp box inside instead of
    // stretching to its parent.
    Card(
        onClick = { onClick() },
        modifier = Modifier
            .wrapContentSize(Alignment.Center)
            .padding(8.dp),
        colors = CardDefaults.cardColors(
            containerColor = MaterialTheme.colorScheme.primary
        )
    ) {
        Surface(
            modifier = Modifier
                .wrapContentSize(Alignment.Center),
            shape = MaterialTheme.shapes.medium,
            color = MaterialTheme.colorScheme.surfaceVariant,
        ) {
            WidgetStyleWithImageBoxDayContent(
                onClick = onClick,
                imageUrl = imageUrl,
                event = event,
                textColor = textColor,
                eventInstant = eventInstant,
                now = now,
                daysUntilEvent = daysUntilEvent
            )
        }
    }
}

/**
 * The event's name, whether it counts down or up, and the day count.
 */
@Composable
fun WidgetStyleWithDayCommonContent(
    onClick: () -> Unit,
    event: Event,
    eventInstant: Instant,
    now: Instant,
    daysUntilEvent: Int,
) {
    Column(modifier = Modifier.padding(16.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        Text(event.name, style = MaterialTheme.typography.titleMedium)
        // The label uses the same instant comparison as the count's sign choice, so a future event
        // reads as a count-down and a past or current one as a count-up.
        Text(
            stringResource(if (eventInstant > now) Res.string.title_count_down else Res.string.title_count_up),
            style = MaterialTheme.typography.labelMedium,
        )
        Row(verticalAlignment = Alignment.Bottom) {
            Text("$daysUntilEvent", style = MaterialTheme.typography.displaySmall)
            Text(stringResource(Res.string.string_days), modifier = Modifier.padding(start = 4.dp))
        }
    }
}

/**
 * The picture card: the given picture, else the event's, else the robot, with the event's name
 * and day count over it in textColor.
 */
@Composable
fun WidgetStyleWithImageBoxDayContent(
    onClick: () -> Unit,
    imageUrl: String,
    event: Event,
    textColor: Color,
    eventInstant: Instant,
    now: Instant,
    daysUntilEvent: Int,
) {
    // A non-empty imageUrl argument wins, and the event's own path is used only when the argument
    // is empty.
    val path = imageUrl.ifEmpty { event.imageUrl }
    // Keyed on path, the file is decoded once per path rather than on every recomposition; an
    // empty path skips decoding, and a file BitmapFactory cannot decode yields null, which also
    // falls back to the robot drawable.
    val picture = remember(path) { if (path.isEmpty()) null else BitmapFactory.decodeFile(path)?.asImageBitmap() }
    Box(modifier = Modifier.size(160.dp)) {
        if (picture != null) {
            // Crop fills the 160 dp square, trimming whichever side of the picture overflows.
            Image(picture, contentDescription = null, contentScale = ContentScale.Crop, modifier = Modifier.size(160.dp))
        } else {
            Image(painterResource(Res.drawable.robot_countdown), contentDescription = null, contentScale = ContentScale.Crop, modifier = Modifier.size(160.dp))
        }
        // Declared after the image, the text draws on top of it, pinned to the bottom-left corner
        // with 8 dp inset.
        Column(modifier = Modifier.align(Alignment.BottomStart).padding(8.dp)) {
            Text(event.name, color = textColor, style = MaterialTheme.typography.titleMedium)
            Row(verticalAlignment = Alignment.Bottom) {
                Text("$daysUntilEvent", color = textColor, style = MaterialTheme.typography.headlineMedium)
                Text(stringResource(Res.string.string_days), color = textColor, modifier = Modifier.padding(start = 4.dp))
            }
        }
    }
}
