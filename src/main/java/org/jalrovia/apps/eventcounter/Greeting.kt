/*
 * Builds a greeting naming the platform fetched once per Greeting instance.
 */
package org.jalrovia.apps.eventcounter

class Greeting {
    private val platform = getPlatform()

    fun greet(): String {
        return "Hello, ${platform.name}!"
    }
}
