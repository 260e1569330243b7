/*
 * Declares the one read-only name every platform implementation must expose.
 */
package org.jalrovia.apps.eventcounter

interface Platform {
    val name: String
}
