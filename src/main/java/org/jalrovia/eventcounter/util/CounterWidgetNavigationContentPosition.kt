package org.jalrovia.eventcounter.util

/**
 * Navigation content position used to adapt item position to device configuration.
 */
enum class CounterWidgetNavigationContentPosition {
    /**
     * Ordinal and values() order follow declaration order, TOP before CENTER.
     */
    TOP, CENTER
}
