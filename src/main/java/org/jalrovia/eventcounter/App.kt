/*
 * Root composable that applies the app theme, fills the screen with a background-colored surface,
 * and passes the context factory and interop helper unchanged to CounterWidgetApp.
 */
package org.jalrovia.eventcounter

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.statusBars
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import org.jalrovia.eventcounter.theme.AppTheme
import org.jalrovia.eventcounter.util.InteropExample

@Composable
fun App(
    platformContext: ContextFactory,
    interopExample: InteropExample
) {
    // AppTheme wraps Surface so that MaterialTheme.colorScheme, read below, resolves to this
    // theme's colors.
    AppTheme {
        Surface(
            modifier = Modifier
                .fillMaxSize()
                .windowInsetsPadding(WindowInsets.statusBars),
            color = MaterialTheme.colorScheme.background
        ) {
            CounterWidgetApp(
                contextFactory = platformContext,
                interopExample = interopExample
            )
        }
    }
}
