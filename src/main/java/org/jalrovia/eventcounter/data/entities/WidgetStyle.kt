/*
 * Colour strings for a widget's background, title and each time unit, keyed by widget and event.
 */
package org.jalrovia.eventcounter.data.entities

data class WidgetStyle(
    val id: Int,
    var widgetID: Int,
    var eventID: Int,
    var backgroundColor: String,
    var titleColor: String,
    var yearColor: String,
    var monthColor: String,
    var dayColor: String,
    var hourColor: String,
    var minuteColor: String,
)
