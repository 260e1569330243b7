/*
 * Gives clearAllTables a default no-op body, which AppDatabase_Impl overrides with the real table
 * clearing.
 */
package org.jalrovia.eventcounter.database

interface DB {
    fun clearAllTables() {}
}
