/*
 * Lets the user edit a widget's seven colours against a live preview, then confirm or cancel.
 * CounterWidgetStyleSetting wraps WidgetStyleSetting, which keeps the style and the event in
 * remembered state, passes both to WidgetStyleSettingContent for the preview and wires one
 * ColourButton to each colour field. Each picker writes its colour back as a hex string into the
 * held style and then rewrites the event state so the keyed preview is rebuilt. OK hands the held
 * style to the caller; Cancel passes nothing.
 */
package org.jalrovia.eventcounter.widget

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import kotlin.text.HexFormat
import kotlin.text.hexToULong
import kotlin.text.toHexString
import org.jalrovia.eventcounter.R
import org.jalrovia.eventcounter.colorpicker.ColourButton
import org.jalrovia.eventcounter.data.entities.Event
import org.jalrovia.eventcounter.data.entities.WidgetStyle
import org.jalrovia.eventcounter.data.entities.WidgetStyleWithYearMonthDay
import androidx.compose.foundation.layout.RowScope

/**
 * Adds 2 dp of padding around the editor and passes every other argument through unchanged.
 */
@Composable
fun CounterWidgetStyleSetting(
    modifier: Modifier,
    event: Event,
    widgetStyle: WidgetStyle,
    onCancelClicked: () -> Unit,
    onOkClicked: (WidgetStyle) -> Unit
) {
    Column(
        modifier = modifier.padding(2.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        WidgetStyleSetting(event, widgetStyle, onCancelClicked, onOkClicked)
    }
}

@Preview(showSystemUi = true)
@Composable
fun WidgetStyleSettingPreview() {
    val event = Event(0, "", "Event Counter", 1735660800000, "Asia/Taipei", 0, "")
    // Each colour is a 16-digit hex string, the form that hexToULong reads in WidgetStyleSetting.
    val widgetStyle = WidgetStyle(
        0,
        1,
        1,
        "8866666600000000",
        "FF4CAF5000000000",
        "FF4CAF5000000000",
        "FF4CAF5000000000",
        "FF4CAF5000000000",
        "FF4CAF5000000000",
        "FF4CAF5000000000",
    )
}

@Composable
fun WidgetStyleSetting(
    event: Event,
    widgetStyle: WidgetStyle,
    onCancelClicked: () -> Unit,
    onOkClicked: (WidgetStyle) -> Unit
) {
    // remember keeps the first style and event across recompositions, so later changes to these
    // parameters are not picked up here. The state holds the same WidgetStyle reference that was
    // passed in, so the in-place colour edits below also change the caller's object.
    val widgetStyleData = remember { mutableStateOf(widgetStyle) }
    val eventData = remember { mutableStateOf(event) }

    Column(
        modifier = Modifier
            .padding(4.dp)
            .verticalScroll(rememberScrollState()),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Row(
            modifier = Modifier.padding(4.dp),
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Button(onClick = onCancelClicked) { cancelButtonLabel() }
            // Sends the held style, which is still the starting instance with the picked colours
            // written into it.
            Button(onClick = { onOkClicked(widgetStyleData.value) }) { okButtonLabel() }
        }

        Text(
            text = stringResource(R.string.title_activity_widget_style),
            style = MaterialTheme.typography.titleLarge,
        )

        // The corner size is 20 percent of the preview's shorter side.
        Surface (modifier = Modifier.clip(RoundedCornerShape(20))) {
            WidgetStyleSettingContent(widgetStyleData, eventData)
        }

        // Each picker starts from the colour in the widgetStyle parameter, parsed as a 16-digit
        // hex ULong packed colour value. For example, "FF4CAF5000000000" becomes
        // Color(0xFF4CAF5000000000uL). The callback writes it.value back with toHexString, which
        // yields 16 lowercase digits, so that colour returns as "ff4caf5000000000". All seven
        // fields follow this pattern.
        ColourButton(
            stringResource(R.string.background_color_picker),
            Color(widgetStyle.backgroundColor.hexToULong(HexFormat.Default))) {
            // This changes a field of the held object instead of replacing widgetStyleData.value,
            // so the write alone does not notify readers of that state.
            widgetStyleData.value.backgroundColor = it.value.toHexString(HexFormat.Default)
            // update preview
            eventData.value = Event(0, "", "", 0L, "", 0, "")
            eventData.value = event
        }

        ColourButton(
            stringResource(R.string.title_color_picker),
            Color(widgetStyle.titleColor.hexToULong(HexFormat.Default))) {
            widgetStyleData.value.titleColor = it.value.toHexString(HexFormat.Default)
            // update preview
            eventData.value = Event(0, "", "", 0L, "", 0, "")
            eventData.value = event
        }

        ColourButton(
            stringResource(R.string.year_color_picker),
            Color(widgetStyle.yearColor.hexToULong(HexFormat.Default))) {
            widgetStyleData.value.yearColor = it.value.toHexString(HexFormat.Default)
            // update preview
            eventData.value = Event(0, "", "", 0L, "", 0, "")
            eventData.value = event
        }

        ColourButton(
            stringResource(R.string.month_color_picker),
            Color(widgetStyle.monthColor.hexToULong(HexFormat.Default))) {
            widgetStyleData.value.monthColor = it.value.toHexString(HexFormat.Default)
            // update preview
            eventData.value = Event(0, "", "", 0L, "", 0, "")
            eventData.value = event
        }

        ColourButton(
            stringResource(R.string.day_color_picker),
            Color(widgetStyle.dayColor.hexToULong(HexFormat.Default))) {
            widgetStyleData.value.dayColor = it.value.toHexString(HexFormat.Default)
            // update preview
            eventData.value = Event(0, "", "", 0L, "", 0, "")
            eventData.value = event
        }

        ColourButton(
            stringResource(R.string.hour_color_picker),
            Color(widgetStyle.hourColor.hexToULong(HexFormat.Default))) {
            widgetStyleData.value.hourColor = it.value.toHexString(HexFormat.Default)
            // update preview
            eventData.value = Event(0, "", "", 0L, "", 0, "")
            eventData.value = event
        }

        ColourButton(
            stringResource(R.string.minute_color_picker),
            Color(widgetStyle.minuteColor.hexToULong(HexFormat.Default))) {
            widgetStyleData.value.minuteColor = it.value.toHexString(HexFormat.Default)
            // update preview
            eventData.value = Event(0, "", "", 0L, "", 0, "")
            eventData.value = event
        }
    }
}

/**
 * Live preview of the widget in the colours being edited; a changed colour redraws it anew.
 */
@Composable
fun WidgetStyleSettingContent(widgetStyle: MutableState<WidgetStyle>, event: MutableState<Event>) {
    // When a recomposition brings a different event or a different string form of the style, the
    // keyed content is discarded and created fresh. Any state remembered inside
    // WidgetStyleWithYearMonthDay then starts over with the new colours.
    key(event.value, widgetStyle.value.toString()) {
        WidgetStyleWithYearMonthDay(event.value, widgetStyle.value, null)
    }
}

/**
 * These labels take a RowScope receiver so they fit the Button content slot. Each shows only its
 * localized string.
 */
val cancelButtonLabel: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(R.string.alert_dialog_cancel),
    )
}

val okButtonLabel: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(R.string.alert_dialog_ok),
    )
}
