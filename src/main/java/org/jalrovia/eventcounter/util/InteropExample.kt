package org.jalrovia.eventcounter.util

/**
 * Platform-specific functions, implemented per platform.
 */
interface InteropExample {
    /**
     * Returns a platform-specific string; Android returns the device model.
     */
    fun doSomethingNative(): String
    fun storeImageToUserDefaults(imageUrl: String, key: String)
    fun updateWidget()
}
