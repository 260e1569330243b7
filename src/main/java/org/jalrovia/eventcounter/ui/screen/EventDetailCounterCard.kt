/*
 * Shows the event's counter card by passing the event to AnimationCounterCard, adding no layout or
 * state of its own.
 */
package org.jalrovia.eventcounter.ui.screen

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

import org.jalrovia.eventcounter.data.entities.Event
import org.jalrovia.eventcounter.ui.components.AnimationCounterCard

@Composable
internal fun EventDetailCounterCard(
    scope: ColumnScope,
    event: Event
) {
    AnimationCounterCard(
        event = event,
    )
}
