/*
 * Renders a Glance app widget for one event: a rounded, cropped picture with the event name and a
 * countdown or count-up label stacked at its top, and a centered day count over it, all drawn in
 * the style's text color. The day count and the label both come from comparing the event instant
 * with the current instant, with calendar dates taken in the event's own time zone. The picture
 * comes from the style's image path, then the event's, then a bundled drawable, with each file
 * downscaled by decodeResizedBitmap before use. Tapping anywhere on the widget opens AppActivity.
 */
package org.jalrovia.eventcounter.ui.components

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.util.Size
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.glance.GlanceModifier
import androidx.glance.Image
import androidx.glance.ImageProvider
import androidx.glance.LocalContext
import androidx.glance.action.actionParametersOf
import androidx.glance.action.actionStartActivity
import androidx.glance.action.clickable
import androidx.glance.appwidget.cornerRadius
import androidx.glance.color.ColorProvider
import androidx.glance.layout.Alignment
import androidx.glance.layout.Box
import androidx.glance.layout.Column
import androidx.glance.layout.ContentScale
import androidx.glance.layout.Row
import androidx.glance.layout.absolutePadding
import androidx.glance.layout.fillMaxSize
import androidx.glance.layout.padding
import androidx.glance.layout.wrapContentSize
import androidx.glance.text.Text
import androidx.glance.text.TextStyle
import java.io.File
import java.io.FileNotFoundException
import kotlin.text.HexFormat
import kotlin.text.hexToLong
import kotlinx.datetime.Clock
import kotlinx.datetime.Instant
import kotlinx.datetime.TimeZone
import kotlinx.datetime.daysUntil
import kotlinx.datetime.toLocalDateTime
import org.jalrovia.eventcounter.AppActivity
import org.jalrovia.eventcounter.R
import org.jalrovia.eventcounter.data.entities.Event
import org.jalrovia.eventcounter.data.entities.WidgetStyleTwo

@Composable
fun GlanceWidgetStyleTwo(event: Event, widgetStyle:WidgetStyleTwo) {
    // Both instants are turned into local dates in event.timeZone, so the days counted are
    // calendar days in that zone rather than 24-hour spans.
    val eventInstant : Instant = Instant.fromEpochMilliseconds(event.date)
    val now : Instant = Clock.System.now()
    val currentZoneDateTime =
        eventInstant.toLocalDateTime(TimeZone.of(event.timeZone))
    val nowZoneDateTime =
        now.toLocalDateTime(TimeZone.of(event.timeZone))
    val daysUntilEvent : Int
    // For a future event daysUntil is positive; for a past one it is negative, and negating it
    // shows a magnitude. For example, an event three calendar days ago gives -3, shown as 3, and a
    // future event later today gives 0.
    daysUntilEvent = if (eventInstant.toEpochMilliseconds() > now.toEpochMilliseconds()) {
        nowZoneDateTime.date.daysUntil(currentZoneDateTime.date)
    } else {
        -nowZoneDateTime.date.daysUntil(currentZoneDateTime.date)
    }

    // The style's image path wins over the event's; an empty string on both falls through to the
    // bundled drawable.
    val widgetImage = if (widgetStyle.imageUrl != "") {
        val fileName = widgetStyle.imageUrl
        val context = LocalContext.current
        val uri = Uri.fromFile(File(fileName))
        val resizedImage = decodeResizedBitmap(
            context = context,
            uri = uri,
            targetSize = Size(640,640)
        )
        // A null bitmap, from a missing or undecodable file, falls back to the bundled drawable,
        // so the widget always has a picture.
        if (resizedImage != null) {
            ImageProvider(resizedImage)
        } else {
            ImageProvider(R.drawable.robot_countdown)
        }
    } else {
        // This repeats the style-image branch for the event's own image, with the same size target
        // and fallback.
        if (event.imageUrl != "") {
            val fileName = event.imageUrl
            val context = LocalContext.current
            val uri = Uri.fromFile(File(fileName))
            val resizedImage = decodeResizedBitmap(
                context = context,
                uri = uri,
                targetSize = Size(640,640)
            )
            if (resizedImage != null) {
                ImageProvider(resizedImage)
            } else {
                ImageProvider(R.drawable.robot_countdown)
            }
        } else {
            ImageProvider(R.drawable.robot_countdown)
        }
    }

    // Appending eight zero hex digits shifts the parsed value left by 32 bits before it goes to
    // Color, so an eight-digit textColor such as FF112233 becomes FF11223300000000.
    val themeColorHexString = widgetStyle.textColor + "00000000"

    // Because the click action sits on the outermost column, a tap on any part of the widget
    // starts AppActivity, with no parameters passed.
    Column (
        modifier = GlanceModifier
            .fillMaxSize()
            .clickable(
                actionStartActivity<AppActivity>(
                    parameters = actionParametersOf()
                )
            ),
        verticalAlignment = Alignment.CenterVertically,
        horizontalAlignment = Alignment.CenterHorizontally
    ){
        // Children of the Box are drawn in order, so the image is the bottom layer and the two
        // later layouts are painted over it.
        Box(
            modifier = GlanceModifier.wrapContentSize()
        ) {
            Image(
                provider = widgetImage,
                contentDescription = null,
                modifier = GlanceModifier
                    .wrapContentSize().cornerRadius(16.dp),
                contentScale = ContentScale.Crop
            )

            // Filling the Box and aligning to Top keeps the name and label pinned to the upper
            // edge of the image.
            Column (
                modifier = GlanceModifier.fillMaxSize(),
                verticalAlignment = Alignment.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    modifier = GlanceModifier
                        .absolutePadding(top = 4.dp),
                    text = event.name,
                    style = TextStyle(
                        color = ColorProvider(
                            day = Color(themeColorHexString.hexToLong(format = HexFormat.Default).toULong()),
                            night = Color(themeColorHexString.hexToLong(format = HexFormat.Default).toULong()),
                        ),
                        fontSize = 20.sp
                    )
                )
                // This uses the same comparison as daysUntilEvent, so the label always matches
                // how the number was computed. An event at exactly the current millisecond counts
                // up.
                if (eventInstant.toEpochMilliseconds() > now.toEpochMilliseconds()) {
                    Text(
                        modifier = GlanceModifier
                            .padding(top = 4.dp, bottom = 4.dp), //for alignment adjustment
                        text = string(R.string.string_counter_countdown),
                        style = TextStyle(
                            color = ColorProvider(
                                day = Color(themeColorHexString.hexToLong(format = HexFormat.Default).toULong()),
                                night = Color(themeColorHexString.hexToLong(format = HexFormat.Default).toULong()),
                            ),
                            fontSize = 12.sp
                        )
                    )
                } else {
                    Text(
                        modifier = GlanceModifier
                            .padding(top = 4.dp, bottom = 4.dp), //for alignment adjustment
                        text = string(R.string.string_counter_count_up),
                        style = TextStyle(
                            color = ColorProvider(
                                day = Color(
                                    themeColorHexString.hexToLong(format = HexFormat.Default)
                                        .toULong()
                                ),
                                night = Color(
                                    themeColorHexString.hexToLong(format = HexFormat.Default)
                                        .toULong()
                                ),
                            ),
                            fontSize = 12.sp
                        )
                    )
                }
            }

            // This row also fills the Box but centers vertically, which places the day count in
            // the middle of the image, beneath the top texts.
            Row(
                modifier = GlanceModifier
                                .fillMaxSize()
                                .padding(4.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The count shown is the magnitude from daysUntilEvent; whether it counts down or
                // up is told only by the label above it.
                Text(
                    modifier = GlanceModifier
                        .padding(start = 8.dp, end = 8.dp), //for alignment adjustment
                    text = daysUntilEvent.toString(),
                    style = TextStyle(
                        color = ColorProvider(
                            day = Color(themeColorHexString.hexToLong(format = HexFormat.Default).toULong()),
                            night = Color(themeColorHexString.hexToLong(format = HexFormat.Default).toULong()),
                        ),
                        fontSize = 28.sp
                    )
                )
                Text(
                    text = string(R.string.string_short_day),
                    style = TextStyle(
                        color = ColorProvider(
                            day = Color(themeColorHexString.hexToLong(format = HexFormat.Default).toULong()),
                            night = Color(themeColorHexString.hexToLong(format = HexFormat.Default).toULong()),
                        ),
                        fontSize = 16.sp
                    )
                )
            }
        }
    }
}

/**
 * Decodes a file to a bitmap shrunk by an integer sample size near targetSize, returning null when
 * the file cannot be opened or decoded.
 */
private fun decodeResizedBitmap(
    context: Context,
    uri: Uri,
    targetSize: Size
): Bitmap? {
    // Step 1: Get image dimensions without full decoding; a file that is gone gives null
    var inputStream = try { context.contentResolver.openInputStream(uri) } catch (e: FileNotFoundException) { return null }
    val options = BitmapFactory.Options().apply {
        inJustDecodeBounds = true
    }
    // With inJustDecodeBounds set, this pass reads only outWidth and outHeight and allocates no
    // pixels.
    BitmapFactory.decodeStream(inputStream, null, options)
    inputStream?.close()

    // Step 2: Calculate the sample size from the smaller of the two scale ratios
    val scaleFactor = if (options.outHeight == 0) {
        1
    } else {
        // Integer division per axis, then the smaller ratio, floored at 1. For example, 3000x2000
        // against 640x640 gives 4 and 3, so the sample size is 3. An image smaller than the target
        // gives 0, which becomes 1.
        minOf(
            options.outWidth / targetSize.width,
            options.outHeight / targetSize.height
        ).takeIf { it > 1 } ?: 1
    }

    // Step 3: Decode the full bitmap with the computed sample size
    options.apply {
        inJustDecodeBounds = false
        inSampleSize = scaleFactor
    }

    // A second stream is opened because the first one was consumed by the bounds pass and then
    // closed.
    inputStream = context.contentResolver.openInputStream(uri)
    return BitmapFactory.decodeStream(inputStream, null, options).also {
        inputStream?.close()
    }
}
