// Stand-in for krop's crop dialog (not served here): the picture with the region to keep framed,
// a button that frames the centred square, one that frames the whole picture, Cancel and Done.
package com.mellebex.krop.ui

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import com.mellebex.krop.core.crop.CropState
import krop.library.ui.generated.resources.Res
import krop.library.ui.generated.resources.resize
import krop.library.ui.generated.resources.restore
import org.jetbrains.compose.resources.painterResource

@Composable
fun ImageCropperDialog(state: CropState) {
    Dialog(onDismissRequest = { state.done(accept = false) }) {
        Surface {
            Column(modifier = Modifier.padding(8.dp)) {
                Canvas(Modifier.aspectRatio(state.src.width.toFloat() / state.src.height)) {
                    val scale = size.width / state.src.width
                    drawImage(state.src, dstSize = IntSize(size.width.toInt(), size.height.toInt()))
                    drawRect(
                        Color.Yellow,
                        topLeft = Offset(state.region.left * scale, state.region.top * scale),
                        size = Size(state.region.width * scale, state.region.height * scale),
                        style = Stroke(4f),
                    )
                }
                val controls: @Composable () -> Unit = {
                    IconButton(onClick = {
                        val side = minOf(state.src.width, state.src.height)
                        state.region = IntRect(IntOffset((state.src.width - side) / 2, (state.src.height - side) / 2), IntSize(side, side))
                    }) { Icon(painterResource(Res.drawable.resize), contentDescription = "Square") }
                    IconButton(onClick = { state.region = state.whole }) {
                        Icon(painterResource(Res.drawable.restore), contentDescription = "Whole picture")
                    }
                    TextButton(onClick = { state.done(accept = false) }) { Text("Cancel") }
                    TextButton(onClick = { state.done(accept = true) }) { Text("Done") }
                }
                if (isVerticalPickerControls()) {
                    Column(verticalArrangement = Arrangement.spacedBy(4.dp)) { controls() }
                } else {
                    Row(horizontalArrangement = Arrangement.spacedBy(4.dp)) { controls() }
                }
            }
        }
    }
}
