/*
 * Pointer input handler that turns every drag movement into a press interaction at the pointer's
 * current position and emits it into the shared interaction source. A CollectForPressCollector
 * reading that source would then get a new offset for each drag step, not only for the first
 * touch.
 */
package org.jalrovia.eventcounter.colorpicker

import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class EmitDragGestureHandler(
    private val scope: CoroutineScope,
    private val interactionSource: MutableInteractionSource
) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        detectDragGestures(
            onDrag = { change: PointerInputChange, _ ->
                scope.launch {
                    interactionSource.emit(
                        PressInteraction.Press(change.position)
                    )
                }
            }
        )
    }
}
