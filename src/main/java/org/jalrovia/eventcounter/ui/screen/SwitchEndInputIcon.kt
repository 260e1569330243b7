/*
 * Chooses the icon and content description of the end-time mode toggle from showingEndPicker, so
 * that it offers the mode that is not currently shown.
 */
package org.jalrovia.eventcounter.ui.screen

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Keyboard
import androidx.compose.material.icons.outlined.Schedule
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

internal class SwitchEndInputIcon(
    val showingEndPicker: MutableState<Boolean>
) {
    @Composable
    operator fun invoke() {
        // While the dial is shown, the keyboard icon offers text input. Otherwise the clock icon
        // offers touch input, and the description names that same action for accessibility
        // services.
        Icon(
            if (showingEndPicker.value) Icons.Outlined.Keyboard else Icons.Outlined.Schedule,
            if (showingEndPicker.value) "Switch to Text Input" else "Switch to Touch Input"
        )
    }
}
