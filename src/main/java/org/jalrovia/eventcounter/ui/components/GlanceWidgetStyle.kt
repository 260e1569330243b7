/*
 * Draws two home-screen widget cards for one event with Glance: a compact card showing whole
 * calendar days to or since the event, and a card that splits the gap into years, months, days,
 * hours and minutes. Each card reads the current instant once per composition. It compares that
 * instant with the event instant to pick a countdown or count-up label, and loads the event
 * picture through decodeResizedBitmap, falling back to a bundled drawable. Colours are parsed from
 * WidgetStyle hex strings, and labels come from the string helpers, which need the composition's
 * LocalContext. The numbers shown change only when the widget is composed again.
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
import androidx.glance.action.ActionParameters
import androidx.glance.action.actionParametersOf
import androidx.glance.action.actionStartActivity
import androidx.glance.action.clickable
import androidx.glance.appwidget.cornerRadius
import androidx.glance.background
import androidx.glance.color.ColorProvider
import androidx.glance.layout.Alignment
import androidx.glance.layout.Column
import androidx.glance.layout.ContentScale
import androidx.glance.layout.Row
import androidx.glance.layout.fillMaxWidth
import androidx.glance.layout.height
import androidx.glance.layout.padding
import androidx.glance.layout.width
import androidx.glance.layout.wrapContentHeight
import androidx.glance.text.Text
import androidx.glance.text.TextStyle
import java.io.File
import java.io.FileNotFoundException
import kotlin.text.hexToLong
import kotlinx.datetime.Clock
import kotlinx.datetime.Instant
import kotlinx.datetime.TimeZone
import kotlinx.datetime.daysUntil
import kotlinx.datetime.periodUntil
import kotlinx.datetime.toLocalDateTime
import org.jalrovia.eventcounter.AppActivity
import org.jalrovia.eventcounter.R
import org.jalrovia.eventcounter.data.entities.Event
import org.jalrovia.eventcounter.data.entities.WidgetStyle
import org.jalrovia.eventcounter.widget.WidgetStyleConfigActivity

/**
 * Typed Int action-parameter key named by WidgetStyleConfigActivity.KEY_WIDGET; pairing a value
 * with it in actionParametersOf attaches that value to an action under this name.
 */
private val destinationKey = ActionParameters.Key<Int>(
    WidgetStyleConfigActivity.KEY_WIDGET
)
/**
 * Day-count card: a picture on the left, then the event name, a countdown or count-up label and
 * the number of calendar days.
 */
@Composable
fun WidgetStyleWithDay(event: Event, widgetStyle: WidgetStyle) {
    // event.date is taken as epoch milliseconds, and both instants are placed in the event's own
    // zone below, so the day count follows that zone's calendar rather than the device's.
    val eventDate = Instant.fromEpochMilliseconds(event.date)
    val today = Clock.System.now()  // 取得目前時間（kotlinx.datetime）
    // TimeZone.of throws if event.timeZone is not a zone id the library recognises, so a bad
    // stored id fails the whole composition.
    val eventDateTime = eventDate.toLocalDateTime(TimeZone.of(event.timeZone))
    val todayDateTime = today.toLocalDateTime(TimeZone.of(event.timeZone))
    // daysUntil counts whole local dates and is negative for a past event, so that branch negates
    // it. Example: the event date is three days before today, daysUntil gives -3, and 3 is shown.
    // The branch compares exact instants while the count uses dates, so an event later today shows
    // 0 under the countdown label, and an event instant equal to now counts as passed.
    val period = if (eventDate.toEpochMilliseconds() > today.toEpochMilliseconds()) {
        todayDateTime.date.daysUntil(eventDateTime.date)
    } else {
        -todayDateTime.date.daysUntil(eventDateTime.date)
    }
    // The hex string is read into 64 bits and used as the raw packed Compose Color value, the form
    // Color.value holds, not as a plain ARGB number. A string that is not valid hex throws while
    // composing. Tapping anywhere on the card starts AppActivity with no parameters.
    Row(
        modifier = GlanceModifier
            .background(Color(widgetStyle.backgroundColor.hexToLong().toULong()))
            .clickable(actionStartActivity<AppActivity>(actionParametersOf()))
            .fillMaxWidth()
            .wrapContentHeight()
            .cornerRadius(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Fixed 100dp rounded square; ContentScale.Crop below fills it and trims whichever side of
        // the picture is longer.
        val modifier = GlanceModifier.height(100.dp).width(100.dp).cornerRadius(16.dp)
        // An empty imageUrl means no picture. Any other value is treated as a local file path,
        // because Uri.fromFile wraps it as a file-scheme URI rather than reading it as a content
        // URI.
        val imageProvider = if (event.imageUrl == "") {
            ImageProvider(R.drawable.robot_countdown)
        } else {
            // 1. 將 String 路徑轉換為 File，再轉換為 Uri
            val context = LocalContext.current
            val uri = Uri.fromFile(File(event.imageUrl))
            // 2. 使用 ContentResolver 打開輸入流，並解碼成 Bitmap
            val bitmap = decodeResizedBitmap(
                context = context,
                uri = uri,
                targetSize = Size(640, 640) // 傳入目標尺寸
            )
            // 3. 使用成功解碼的 Bitmap 創建 ImageProvider
            if (bitmap != null) {
                // Sampling shrinks the bitmap only by whole steps, so it can still be larger than
                // 640 pixels on a side; the Image crops and scales it into the box.
                ImageProvider(bitmap)
            } else {
                // 如果解碼失敗（例如檔案不存在），給個預設圖片
                ImageProvider(R.drawable.robot_countdown)
            }
        }
        Image(
            provider = imageProvider,
            contentDescription = null,
            modifier = modifier,
            contentScale = ContentScale.Crop
        )
        // defaultWeight lets this column take the width left over after the picture.
        Column(
            modifier = GlanceModifier
                .wrapContentHeight()
                .defaultWeight(),
            verticalAlignment = Alignment.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The name is always white in this card; the detailed card uses titleColor instead.
            Text(
                text = event.name,
                style = TextStyle(color = ColorProvider(Color.White, Color.White), fontSize = 20.sp)
            )
            Column(
                modifier = GlanceModifier
                    .wrapContentHeight()
                    .defaultWeight()
                    .padding(top = 4.dp, bottom = 4.dp),
                verticalAlignment = Alignment.Bottom,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // This is the same instant comparison that chose the sign handling of period, so
                // the label and the number always describe the same direction.
                if (eventDate.toEpochMilliseconds() > today.toEpochMilliseconds()) {
                    Text(
                        string(R.string.string_counter_countdown),
                        modifier = GlanceModifier.padding(top = 4.dp, bottom = 4.dp),
                        style = TextStyle(
                            color = ColorProvider(Color.White, Color.White),
                            fontSize = 12.sp
                        )
                    )
                } else {
                    Text(
                        string(R.string.string_counter_count_up),
                        modifier = GlanceModifier.padding(top = 4.dp, bottom = 4.dp),
                        style = TextStyle(
                            color = ColorProvider(Color.White, Color.White),
                            fontSize = 12.sp
                        )
                    )
                }
                Row(
                    modifier = GlanceModifier
                        .wrapContentHeight()
                        .defaultWeight()
                        .padding(4.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalAlignment = Alignment.Bottom
                ) {
                    // period is zero or more in both branches: a later instant never has an
                    // earlier local date in the same zone, and an earlier instant never has a
                    // later one.
                    Text(
                        text = period.toString(),
                        modifier = GlanceModifier.padding(start = 8.dp, end = 8.dp),
                        style = TextStyle(
                            color = ColorProvider(Color.White, Color.White),
                            fontSize = 22.sp
                        )
                    )
                    // Bottom alignment in this row sets the small unit label level with the bottom
                    // of the larger number.
                    Text(
                        text = string(R.string.string_short_day),
                        style = TextStyle(
                            color = ColorProvider(Color.White, Color.White),
                            fontSize = 12.sp
                        )
                    )
                }
            }
        }
    }
}


/**
 * Detailed card: a picture, the event name in titleColor, a left or passed label, and years,
 * months, days, hours and minutes, each number in its own WidgetStyle colour.
 */
@Composable
fun WidgetStyleWithYMDHM(event: Event, widgetStyle: WidgetStyle) {
    val eventDate = Instant.fromEpochMilliseconds(event.date)
    val today = Clock.System.now()  // 取得目前時間（kotlinx.datetime）
    // kotlinx-datetime 的 periodUntil：回傳 DateTimePeriod（含 years, months, days, hours, minutes, seconds）
    val period = if (eventDate.toEpochMilliseconds() > today.toEpochMilliseconds()) {
        // periodUntil is always called from the earlier instant to the later one, so every
        // component is zero or more and the direction is carried only by the label. It uses the
        // device's current zone, not event.timeZone as in the day card, so month and day
        // boundaries here follow the device. Example: if the event is 1 year, 2 months, 3 days, 4
        // hours, 5 minutes and 40 seconds ahead, the card shows 1, 2, 3, 4 and 5, and the 40
        // seconds are dropped.
        today.periodUntil(eventDate, TimeZone.currentSystemDefault())
    } else {
        eventDate.periodUntil(today, TimeZone.currentSystemDefault())
    }
    // The background parsing and tap action are the same as in the day card, with 2dp padding and
    // 20dp corners added.
    Row(
        modifier = GlanceModifier
            .background(Color(widgetStyle.backgroundColor.hexToLong().toULong()))
            .clickable(actionStartActivity<AppActivity>(actionParametersOf()))
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(2.dp)
            .cornerRadius(20.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The picture box is smaller here, 80dp, to leave room for two rows of units.
        val modifier = GlanceModifier.height(80.dp).width(80.dp).cornerRadius(16.dp)
        // Same rule as the day card: an empty path, a file that cannot be opened or data that
        // cannot be decoded all show robot_countdown.
        val imageProvider = if (event.imageUrl == "") {
            ImageProvider(R.drawable.robot_countdown)
        } else {
            // 1. 將 String 路徑轉換為 File，再轉換為 Uri
            val context = LocalContext.current
            val uri = Uri.fromFile(File(event.imageUrl))
            // 2. 使用 ContentResolver 打開輸入流，並解碼成 Bitmap
            val bitmap = decodeResizedBitmap(
                context = context,
                uri = uri,
                targetSize = Size(640, 640) // 傳入目標尺寸
            )
            // 3. 使用成功解碼的 Bitmap 創建 ImageProvider
            if (bitmap != null) {
                ImageProvider(bitmap)
            } else {
                // 如果解碼失敗（例如檔案不存在），給個預設圖片
                ImageProvider(R.drawable.robot_countdown)
            }
        }
        Image(
            provider = imageProvider,
            contentDescription = null,
            modifier = modifier,
            contentScale = ContentScale.Crop
        )
        Column(
            modifier = GlanceModifier
                .wrapContentHeight()
                .defaultWeight(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // titleColor is parsed the same way as the background. Both the day and the night slot
            // of ColorProvider get the same colour, so the title does not change with the system
            // theme.
            Text(
                text = event.name,
                style = TextStyle(
                    color = ColorProvider(
                        Color(widgetStyle.titleColor.hexToLong().toULong()),
                        Color(widgetStyle.titleColor.hexToLong().toULong())
                    ), fontSize = 22.sp
                )
            )
            // This row places the left or passed label beside the column of unit rows.
            Row(
                modifier = GlanceModifier
                    .wrapContentHeight()
                    .defaultWeight(),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalAlignment = Alignment.CenterVertically
            ) {
                if (eventDate.toEpochMilliseconds() > today.toEpochMilliseconds()) {
                    Text(
                        string(R.string.string_left),
                        style = TextStyle(
                            color = ColorProvider(Color.White, Color.White),
                            fontSize = 12.sp
                        )
                    )
                } else {
                    Text(
                        string(R.string.string_passed),
                        style = TextStyle(
                            color = ColorProvider(Color.White, Color.White),
                            fontSize = 12.sp
                        )
                    )
                }
                // defaultWeight gives the two unit rows the width left over after the label.
                Column(
                    modifier = GlanceModifier.wrapContentHeight().defaultWeight(),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // First line: years, months and days, each a coloured number followed by a
                    // white unit label.
                    Row(verticalAlignment = Alignment.Bottom) {
                        // yearColor is parsed from hex on every composition, the same way as the
                        // background.
                        Text(
                            text = period.years.toString(),
                            modifier = GlanceModifier.padding(start = 8.dp, end = 8.dp),
                            style = TextStyle(
                                color = ColorProvider(
                                    Color(widgetStyle.yearColor.hexToLong().toULong()),
                                    Color(widgetStyle.yearColor.hexToLong().toULong())
                                ),
                                fontSize = 20.sp
                            )
                        )
                        Text(
                            string(R.string.string_year),
                            style = TextStyle(
                                color = ColorProvider(Color.White, Color.White),
                                fontSize = 12.sp
                            )
                        )
                        // The period keeps whole years separately, so months here run from 0 to
                        // 11.
                        Text(
                            text = period.months.toString(),
                            modifier = GlanceModifier.padding(start = 8.dp, end = 8.dp),
                            style = TextStyle(
                                color = ColorProvider(
                                    Color(widgetStyle.monthColor.hexToLong().toULong()),
                                    Color(widgetStyle.monthColor.hexToLong().toULong())
                                ),
                                fontSize = 20.sp
                            )
                        )
                        Text(
                            string(R.string.string_month),
                            style = TextStyle(
                                color = ColorProvider(Color.White, Color.White),
                                fontSize = 12.sp
                            )
                        )
                        // The days component counts only the days left over after whole months.
                        Text(
                            text = period.days.toString(),
                            modifier = GlanceModifier.padding(start = 8.dp, end = 8.dp),
                            style = TextStyle(
                                color = ColorProvider(
                                    Color(widgetStyle.dayColor.hexToLong().toULong()),
                                    Color(widgetStyle.dayColor.hexToLong().toULong())
                                ),
                                fontSize = 20.sp
                            )
                        )
                        Text(
                            string(R.string.string_day),
                            style = TextStyle(
                                color = ColorProvider(Color.White, Color.White),
                                fontSize = 12.sp
                            )
                        )
                    }
                    // Second line: hours and minutes, with seconds never shown.
                    Row(verticalAlignment = Alignment.Bottom) {
                        Text(
                            text = period.hours.toString(),
                            modifier = GlanceModifier.padding(start = 8.dp, end = 8.dp),
                            style = TextStyle(
                                color = ColorProvider(
                                    Color(widgetStyle.hourColor.hexToLong().toULong()),
                                    Color(widgetStyle.hourColor.hexToLong().toULong())
                                ),
                                fontSize = 20.sp
                            )
                        )
                        Text(
                            string(R.string.string_hour),
                            style = TextStyle(
                                color = ColorProvider(Color.White, Color.White),
                                fontSize = 12.sp
                            )
                        )
                        // Minutes are truncated, not rounded: 4 minutes 59 seconds shows 4.
                        Text(
                            text = period.minutes.toString(),
                            modifier = GlanceModifier.padding(start = 8.dp, end = 8.dp),
                            style = TextStyle(
                                color = ColorProvider(
                                    Color(widgetStyle.minuteColor.hexToLong().toULong()),
                                    Color(widgetStyle.minuteColor.hexToLong().toULong())
                                ),
                                fontSize = 20.sp
                            )
                        )
                        Text(
                            string(R.string.string_minute),
                            style = TextStyle(
                                color = ColorProvider(Color.White, Color.White),
                                fontSize = 12.sp
                            )
                        )
                    }
                }
            }
        }
    }
}


// 輔助函數：將大圖解碼成適合 Glance 顯示的 Bitmap
private fun decodeResizedBitmap(context: Context, uri: Uri, targetSize: Size): Bitmap? {
    // A file that is gone gives null, so the caller shows the default drawable.
    var inputStream = try { context.contentResolver.openInputStream(uri) } catch (e: FileNotFoundException) { return null }
    // 1. 只讀取圖片的邊界信息，不解碼內容
    val options = BitmapFactory.Options().apply {
        // In bounds-only mode, decodeStream fills outWidth and outHeight without allocating pixels
        // and returns null, which is why its result is ignored.
        inJustDecodeBounds = true
    }
    // The bounds pass reads through the stream, so it is closed here and a fresh stream is opened
    // for the real decode.
    BitmapFactory.decodeStream(inputStream, null, options)
    inputStream?.close() // 必須關閉第一個流
    // 2. 計算降採樣率（整數倍縮小）
    options.apply {
        // A zero height means no bounds were filled in. In that case no sample size is set and the
        // second pass decodes at full size.
        if (outHeight != 0) {
            // 計算可以縮小的採樣率
            val sampleSize = minOf(
                outWidth / targetSize.width,
                outHeight / targetSize.height
            )

            // 如果採樣率大於 1，才進行設置
            if (sampleSize > 1) {
                // The smaller of the two integer quotients is used, so neither side drops far
                // below the target. Example: 3000x2000 against 640 gives 4 and 3, so 3. The
                // decoder rounds the value down to a power of two, which yields about 1500x1000.
                // Quotients of 0 or 1 leave images near or under 640 at full size.
                inSampleSize = sampleSize
            }
        }
        // The flag must be cleared, or the second pass would again return only bounds and a null
        // bitmap, and the card would fall back to the default drawable.
        inJustDecodeBounds = false
    }
    // 3. 再次打開輸入流，並真正解碼圖片
    inputStream = context.contentResolver.openInputStream(uri)
    // The result is null when the data is not a decodable image, and both callers turn that into
    // the bundled drawable.
    val finalBitmap = BitmapFactory.decodeStream(inputStream, null, options)
    inputStream?.close() // 必須關閉第二個流
    // Nothing here keeps the bitmap; the caller's ImageProvider is its only holder.
    return finalBitmap
}

// 1. 定義 Composable 輔助函式
@Composable
fun string(resId: Int): String {
    // It reads LocalContext, so it can be called only from composable code, and it resolves the
    // resource with that context's current locale.
    return LocalContext.current.getString(resId)
}

// 定義 Composable 輔助函式 (自動獲取 Context)
@Composable
fun string(resId: Int, vararg formatArgs: Any): String {
    // The spread operator passes the varargs on as format arguments for the placeholders in the
    // resource string. A call with only an id resolves to the one-argument overload above.
    return LocalContext.current.getString(resId, *formatArgs)
}
