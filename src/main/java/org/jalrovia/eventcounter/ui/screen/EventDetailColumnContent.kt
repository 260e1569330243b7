/*
 * Builds an event-detail preview: one widget preview is centred in a full-width box, with a column
 * of two icon buttons laid over its top-right corner. The preview takes its text colour from the
 * shared colour state, so any change to that state redraws it. The buttons only start actions
 * elsewhere: one opens the image picker and one raises the colour-sheet flag.
 */
package org.jalrovia.eventcounter.ui.screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import eventcounter.composeapp.generated.resources.Res
import eventcounter.composeapp.generated.resources.gallery_thumbnail

import io.github.vinceglb.filekit.dialogs.compose.PickerResultLauncher

import org.jetbrains.compose.resources.painterResource

import org.jalrovia.eventcounter.data.entities.Event
import org.jalrovia.eventcounter.data.entities.WidgetStyleTwo
import org.jalrovia.eventcounter.ui.components.WidgetStyleWithImageBoxDay

@Composable
internal fun EventDetailColumnContent(
    scope: ColumnScope,
    event: Event,
    widgetStyle: WidgetStyleTwo?,
    textColorDelegate: MutableState<Color>,
    widgetImagePicker: PickerResultLauncher,
    openColorPickerBottomSheetDelegate: MutableState<Boolean>
) {
    // A Box is used so the two columns overlap: the preview is centred and the buttons are pinned
    // top-end, drawing over the preview's corner rather than taking their own row.
    Box(modifier = Modifier.fillMaxWidth()) {
        Column(
            modifier = Modifier.align(alignment = Alignment.Center).padding(4.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            WidgetStyleWithImageBoxDay(
                event = event,
                textColor = textColorDelegate.value,
                imageUrl = widgetStyle?.imageUrl ?: event.imageUrl,
                onClick = {}
            )
        }

        Column(
            modifier = Modifier.align(alignment = Alignment.TopEnd).padding(4.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            IconButton(
                onClick = {
                    widgetImagePicker.launch()
                }
            ) {
                Icon(
                    painter = painterResource(Res.drawable.gallery_thumbnail),
                    contentDescription = "Select image",
                )
            }

            IconButton(
                onClick = {
                    openColorPickerBottomSheetDelegate.value = true
                }
            ) {
                Icon(imageVector = Icons.Default.Edit, contentDescription = "Select color")
            }
        }
    }
}
