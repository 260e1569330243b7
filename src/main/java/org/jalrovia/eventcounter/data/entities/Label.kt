/*
 * Plain data record pairing a fixed label ID with a changeable name.
 */
package org.jalrovia.eventcounter.data.entities

data class Label(
    val labelID: Int,
    var name: String,
)
