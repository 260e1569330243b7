/*
 * Room result type holding the embedded event plus every Label whose labelID appears in an
 * EventLabelCrossRef row carrying that event's eventID; an event with no links gets an empty list.
 */
package org.jalrovia.eventcounter.data.entities.relations

import androidx.room.Embedded
import androidx.room.Junction
import androidx.room.Relation
import org.jalrovia.eventcounter.data.entities.Event
import org.jalrovia.eventcounter.data.entities.Label

data class EventWithLabels(

    @Embedded val event: Event,

    @Relation(

        parentColumn = "eventID",
        entityColumn = "labelID",
        associateBy = Junction(EventLabelCrossRef::class)

    )
    val labels: List<Label>


)
