package org.jalrovia.eventcounter.util

/**
 * Content type used to represent items in the widget: a single pane or a
 * dual pane layout.
 */
enum class CounterWidgetContentType  {
    /**
     * Ordinal and values() order follow declaration order, SINGLE_PANE first.
     */
    SINGLE_PANE, DUAL_PANE
}
