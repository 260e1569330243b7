/*
 * In-memory user list, seeded at construction with DefaultData.DEFAULT_USER.
 */
package org.jalrovia.eventcounter.data.repository

import org.jalrovia.eventcounter.data.entities.User

class UserRepositoryImpl(): UserRepository {
    private val _users: ArrayList<User> = arrayListOf()

    init {
        _users.add(DefaultData.DEFAULT_USER)
    }

    override fun findUser(name: String): User? {
        // The first exact name match wins, so users added later with the same name are never
        // returned; null if none matches.
        return _users.find { user-> user.name == name }
    }

    override fun addUsers(users: List<User>) {
        _users.addAll(users)
    }


}
