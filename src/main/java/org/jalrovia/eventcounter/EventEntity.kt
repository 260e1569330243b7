/*
 * Serializable event record in which three properties map to JSON keys that differ from their
 * Kotlin names.
 */
package org.jalrovia.eventcounter

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class EventEntity(
    @SerialName("flight_number")
    val number: Int,
    val name: String,
    @SerialName("date_utc")
    val launchDateUTC: String,
    @SerialName("date_long")
    val details: Long
)
