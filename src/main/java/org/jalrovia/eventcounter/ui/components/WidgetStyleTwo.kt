package org.jalrovia.eventcounter.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import org.jalrovia.eventcounter.data.entities.Event
import org.jalrovia.eventcounter.data.entities.WidgetStyleTwo

/**
 * The style-two widget as the app shows it: the picture card in the style's text colour.
 */
@Composable
fun WidgetStyleTwo(event: Event, widgetStyleTwo: WidgetStyleTwo, onClick: () -> Unit) {
    WidgetStyleWithImageBoxDay(
        event = event,
        textColor = Color(widgetStyleTwo.textColor.hexToLong()),
        imageUrl = widgetStyleTwo.imageUrl,
        onClick = onClick,
    )
}
