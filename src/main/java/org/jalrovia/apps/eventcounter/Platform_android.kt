/*
 * Returns a newly built AndroidPlatform on every call to getPlatform.
 */
package org.jalrovia.apps.eventcounter

fun getPlatform(): Platform = AndroidPlatform()
