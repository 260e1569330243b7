/*
 * Holds one text colour and an image URL for a widget and event.
 */
package org.jalrovia.eventcounter.data.entities

data class WidgetStyleTwo(
    val id: Int,
    var widgetID: Int,
    var eventID: Int,
    var textColor: String,
    var imageUrl: String,
)
