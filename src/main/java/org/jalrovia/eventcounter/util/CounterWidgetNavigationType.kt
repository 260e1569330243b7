package org.jalrovia.eventcounter.util

/**
 * Type used to represent navigation in the widget. App uses three different
 *  types of navigation [BOTTOM_NAVIGATION], [NAVIGATION_RAIL], and
 * [PERMANENT_NAVIGATION_DRAWER].
 */
enum class CounterWidgetNavigationType {
    /**
     * values() lists these in declaration order, bottom navigation first.
     */
    BOTTOM_NAVIGATION, NAVIGATION_RAIL, PERMANENT_NAVIGATION_DRAWER
}
