/*
 * Names two layout parts: a header and a content area.
 */
package org.jalrovia.eventcounter.ui.navigation

enum class LayoutType {
    HEADER,
    CONTENT,
}
