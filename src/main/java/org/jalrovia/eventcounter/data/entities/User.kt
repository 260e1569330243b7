/*
 * A user, known only by name.
 */
package org.jalrovia.eventcounter.data.entities

data class User(val name: String)
