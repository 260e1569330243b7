/*
 * Plain data record for an event, where imageUrl defaults to empty when omitted.
 */
package org.jalrovia.eventcounter.data.entities

data class Event(
    val eventID: Int,
    var UUID: String,
    var name: String,
    var date: Long,
    var timeZone: String,
    var pinned: Int,
    var imageUrl: String = "",
)
