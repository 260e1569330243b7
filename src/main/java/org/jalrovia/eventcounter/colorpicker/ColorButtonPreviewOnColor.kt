/*
 * A colour callback that does nothing with the colour it receives.
 */
package org.jalrovia.eventcounter.colorpicker

import androidx.compose.ui.graphics.Color

internal class ColorButtonPreviewOnColor : (Color) -> Unit {
    override fun invoke(color: Color) {
        return
    }
}
