/*
 * Shows the day-style widget for the event through WidgetStyleWithDay_Common, giving it an empty
 * click handler so tapping does nothing here.
 */
package org.jalrovia.eventcounter.ui.screen

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

import org.jalrovia.eventcounter.data.entities.Event
import org.jalrovia.eventcounter.ui.components.WidgetStyleWithDay_Common

@Composable
internal fun EventDetailWidgetStyleDay(
    scope: ColumnScope,
    event: Event
) {
    WidgetStyleWithDay_Common(
        event = event,
        onClick = {}
    )
}
