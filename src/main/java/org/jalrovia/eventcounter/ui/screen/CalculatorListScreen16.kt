package org.jalrovia.eventcounter.ui.screen

import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

internal class CalculatorListScreen16(
    val showingEndPicker: MutableState<Boolean>
) {
    @Composable
    operator fun invoke() {
        // Flips the shared flag. CalculatorListScreen17 reads the same state to choose between the
        // dial and text input.
        IconButton(
            onClick = { showingEndPicker.value = !showingEndPicker.value },
            content = { CalculatorListScreen16Icon(showingEndPicker)() }
        )
    }
}
