package org.jalrovia.eventcounter.data.entities.relations

import androidx.room.Embedded
import androidx.room.Relation
import org.jalrovia.eventcounter.data.entities.Event
import org.jalrovia.eventcounter.data.entities.WidgetEntity

/**
 * Pairs a widget with the Event whose eventID equals this widget's eventID column.
 */
data class WidgetAndEvent(

    @Embedded val widgetEntity: WidgetEntity,

    @Relation(
        parentColumn = "eventID",
        entityColumn = "eventID"
    )
    val event: Event

)
