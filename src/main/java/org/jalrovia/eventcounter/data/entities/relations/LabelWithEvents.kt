/*
 * Room result type holding the embedded label plus every Event whose eventID appears in an
 * EventLabelCrossRef row carrying that label's labelID; a label with no links gets an empty list.
 */
package org.jalrovia.eventcounter.data.entities.relations

import androidx.room.Embedded
import androidx.room.Junction
import androidx.room.Relation
import org.jalrovia.eventcounter.data.entities.Event
import org.jalrovia.eventcounter.data.entities.Label

data class LabelWithEvents(

    @Embedded val label: Label,

    @Relation(

        parentColumn = "labelID",
        entityColumn = "eventID",
        associateBy = Junction(EventLabelCrossRef::class)

    )
    val events: List<Event>


)
