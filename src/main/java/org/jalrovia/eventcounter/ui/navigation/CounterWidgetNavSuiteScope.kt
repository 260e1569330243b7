/*
 * Holds one read-only NavigationSuiteType and adds no behaviour of its own.
 */
package org.jalrovia.eventcounter.ui.navigation

import androidx.compose.material3.adaptive.navigationsuite.NavigationSuiteType

public class CounterWidgetNavSuiteScope(public val navSuiteType: NavigationSuiteType) {
}
