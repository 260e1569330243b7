package org.jalrovia.eventcounter.ui.screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.github.skydoves.colorpicker.compose.ColorEnvelope
import com.github.skydoves.colorpicker.compose.ColorPickerController
import com.github.skydoves.colorpicker.compose.HsvColorPicker
import com.github.skydoves.colorpicker.compose.drawColorIndicator

import kotlinx.datetime.Clock
import kotlinx.datetime.Instant
import kotlinx.datetime.TimeZone
import kotlinx.datetime.daysUntil
import kotlinx.datetime.toLocalDateTime

import org.jalrovia.eventcounter.ContextFactory
import org.jalrovia.eventcounter.data.entities.Event
import org.jalrovia.eventcounter.data.entities.WidgetStyleTwo
import org.jalrovia.eventcounter.util.CounterWidget
import org.jalrovia.eventcounter.util.InteropExample
import org.jalrovia.eventcounter.util.KMMStorage

import android.app.Activity

class EventDetailSheetContent(
    private val event: Event,
    private val insertWidgetStyleTwo: (WidgetStyleTwo)->Unit,
    private val widgetStyle: WidgetStyleTwo,
    private val contextFactory: ContextFactory,
    private val events: List<Event>,
    private val widgetStyleTwos: List<WidgetStyleTwo>,
    private val interopExample: InteropExample,
    private val openColorPickerBottomSheet: MutableState<Boolean>,
    private val textColor: MutableState<Color>,
    private val controller: ColorPickerController,
    private val hexCode: MutableState<String>
){
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    fun ColumnScope.Content() {
        Column(
            modifier = Modifier.fillMaxWidth().height(480.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // event.date is epoch milliseconds. Both dates below use the event's own time zone, so
            // the day count follows the event's calendar, not the device's; TimeZone.of throws
            // IllegalTimeZoneException for an unknown zone id.
            val uiInstantEvent =Instant.fromEpochMilliseconds(event.date)
            val uiInstantNow = Clock.System.now()
            val eventDate = uiInstantEvent
                .toLocalDateTime(TimeZone.of(event.timeZone)).date
            val nowDate = uiInstantNow
                .toLocalDateTime(TimeZone.of(event.timeZone)).date
            // Days until the event, or days since it when it is already past
            val days = if (uiInstantEvent.toEpochMilliseconds() > uiInstantNow.toEpochMilliseconds()){
                // Future event: daysUntil is positive, e.g. now on the 1st and event on the 4th
                // gives 3.
                nowDate.daysUntil(eventDate)
            }
            else{
                -nowDate.daysUntil(eventDate)
            }

            // Order matters: store the style, rebuild the widget list, save it under "counter",
            // refresh the widget, then close the sheet.
            Button(
                onClick = {
                    insertWidgetStyleTwo(widgetStyle)

                // KMMStorage save
                val activity: Activity = contextFactory.getActivity() as Activity
                val kMMStorage = KMMStorage(activity)
                val getList = events.map {

                    // The list is built for every event, not only this one. Events with no
                    // matching WidgetStyleTwo fall back to "ffffffff".
                    val eventTwo: WidgetStyleTwo? = widgetStyleTwos.find { widgetStyleTwo  ->
                        widgetStyleTwo.eventID == it.eventID
                    }
                    val imageUrl = if (eventTwo?.imageUrl != "") eventTwo?.imageUrl.toString() else it.imageUrl
                    CounterWidget(
                        it.UUID,
                        it.name,
                        it.date,
                        eventTwo?.textColor ?: "ffffffff",
                    )
                }
                kMMStorage.setListData("counter",getList)
                interopExample.updateWidget()
                openColorPickerBottomSheet.value = false

            }) {
                Text(text = "Save")
            }

            Card(
                modifier = Modifier
                    .wrapContentSize(align = Alignment.Center)
                    .padding(8.dp),
                onClick = { },

                colors = CardDefaults.cardColors(
                    containerColor = MaterialTheme.colorScheme.primary,
                ),
                ) {
                Surface(
                    modifier = Modifier
                        .wrapContentSize(align = Alignment.Center),
                    shape = MaterialTheme.shapes.medium,
                    color = MaterialTheme.colorScheme.surfaceVariant
                ) {
                    // Gets the same instants and days as above, so the preview matches the
                    // computed count.
                    EventDetailScreenSurfaceContent(
                        widgetStyle = widgetStyle,
                        event = event,
                        uiInstantEvent = uiInstantEvent,
                        uiInstantNow = uiInstantNow,
                        textColor = textColor,
                        days = days,
                    )
                }
            }
            Box(
                modifier = Modifier.weight(8f),
                contentAlignment = Alignment.TopStart
            ) {
                // Each change updates the hex text, the preview colour and widgetStyle itself, so
                // Save stores the last picked colour. The picker opens at the current textColor.
                HsvColorPicker(
                    modifier = Modifier
                        .padding(10.dp),
                    controller = controller,
                    onColorChanged = { colorEnvelope: ColorEnvelope ->
                        hexCode.value = colorEnvelope.hexCode
                        textColor.value = colorEnvelope.color
                        widgetStyle.textColor = colorEnvelope.hexCode
                    },
                    initialColor = textColor.value,
                    drawOnPosChange = {
                        drawColorIndicator(controller.selectedPoint.value ,controller.selectedColor.value)
                    }

                )

            }
        }
    }
}
