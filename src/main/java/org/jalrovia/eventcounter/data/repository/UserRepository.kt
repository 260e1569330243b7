/*
 * Contract for finding a user by name, possibly null, and adding users.
 */
package org.jalrovia.eventcounter.data.repository

import org.jalrovia.eventcounter.data.entities.User

interface UserRepository {
    fun findUser(name: String): User?
    fun addUsers(users: List<User>)
}
