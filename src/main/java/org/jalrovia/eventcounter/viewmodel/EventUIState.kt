/*
 * Holds one snapshot of what the event screens show: event, label, widget and style lists, the
 * opened event, and loading and detail-only flags.
 */
package org.jalrovia.eventcounter.viewmodel

import org.jalrovia.eventcounter.data.entities.Event
import org.jalrovia.eventcounter.data.entities.Label
import org.jalrovia.eventcounter.data.entities.WidgetEntity
import org.jalrovia.eventcounter.data.entities.WidgetStyleTwo

/**
 * Every field has a default, so EventUIState() is the empty starting state and changes are made
 * through copy.
 */
data class EventUIState(
    val events: List<Event> = listOf(),
    val labels: List<Label> = listOf(),
    val widgetStyleTwos: List<WidgetStyleTwo> = listOf(),
    val labelsOfEvent: List<Label> = listOf(),
    val widgets: List<WidgetEntity> = listOf(),
    val openedEvent: Event? = null,
    val isDetailOnlyOpen: Boolean = false,
    val loading: Boolean = false,
    var widgetStyleTwo: WidgetStyleTwo? = null
)
