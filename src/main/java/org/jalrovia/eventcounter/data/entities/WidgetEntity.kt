/*
 * Immutable record linking a widget ID to an event ID.
 */
package org.jalrovia.eventcounter.data.entities

data class WidgetEntity(
    val id: Int,
    val widgetID: Int,
    val eventID: Int,
)
