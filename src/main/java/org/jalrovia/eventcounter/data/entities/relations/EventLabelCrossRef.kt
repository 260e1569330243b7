/*
 * Junction rows link events to labels; each eventID–labelID pair is unique.
 */
package org.jalrovia.eventcounter.data.entities.relations

import androidx.room.Entity

@Entity(primaryKeys = ["eventID", "labelID"])
data class EventLabelCrossRef(

    val eventID: Int,

    val labelID: Int,


)
