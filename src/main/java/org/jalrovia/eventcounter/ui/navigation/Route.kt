/*
 * Lists the tab destinations as serializable objects, so that Navigation can use them as type-safe
 * routes.
 */
package org.jalrovia.eventcounter.ui.navigation

import kotlinx.serialization.Serializable

sealed interface Route {
    @Serializable
    data object Event : Route

    @Serializable
    data object Label : Route

    @Serializable
    data object About : Route

    @Serializable
    data object Calculator : Route
}
