/*
 * Holds one seed user, also exposed as a one-element list.
 */
package org.jalrovia.eventcounter.data.repository

import org.jalrovia.eventcounter.data.entities.User

object DefaultData {
    val DEFAULT_USER: User = User(name = "Koin")
    val DEFAULT_USERS = listOf(DEFAULT_USER)
}
