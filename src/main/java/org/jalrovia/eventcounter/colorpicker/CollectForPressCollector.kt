/*
 * Flow collector for interactions that ignores everything but presses and passes each press
 * position to the setOffset callback.
 */
package org.jalrovia.eventcounter.colorpicker

import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.ui.geometry.Offset
import kotlinx.coroutines.flow.FlowCollector

internal class CollectForPressCollector(
    private val setOffset: (Offset) -> Unit
) : FlowCollector<Interaction> {
    override suspend fun emit(value: Interaction) {
        if (value is PressInteraction.Press) {
            setOffset(value.pressPosition)
        }
    }
}
