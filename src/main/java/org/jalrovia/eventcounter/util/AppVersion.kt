/*
 * Holds a version name string in a single read-only property.
 */
package org.jalrovia.eventcounter.util

class AppVersion(val versionName: String)
