// Stand-in for the krop image cropper (not served here): the members the app calls. crop() shows
// the picture in ImageCropperDialog and returns the chosen region of it as a new bitmap.
package com.mellebex.krop.core.crop

import android.graphics.Bitmap
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.unit.IntRect
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/** A picture to crop. */
class ImageSrc(val bitmap: ImageBitmap)

sealed interface CropResult {
    data object Cancelled : CropResult
    class Success(val bitmap: ImageBitmap) : CropResult
}

enum class CropError : CropResult { LoadingError }

/** One crop in progress: the picture and the region, in its pixels, that Done keeps. */
class CropState(val src: ImageBitmap, private val onDone: (CropResult) -> Unit) {
    val whole = IntRect(0, 0, src.width, src.height)
    var region by mutableStateOf(whole)

    fun done(accept: Boolean) {
        if (!accept) return onDone(CropResult.Cancelled)
        val cut = Bitmap.createBitmap(src.asAndroidBitmap(), region.left, region.top, region.width, region.height)
        onDone(CropResult.Success(cut.asImageBitmap()))
    }
}

class ImageCropper {
    var cropState: CropState? by mutableStateOf(null)
        internal set
}

@Composable
fun rememberImageCropper(): ImageCropper = remember { ImageCropper() }

suspend fun ImageCropper.crop(src: ImageSrc): CropResult = suspendCancellableCoroutine { continuation ->
    cropState = CropState(src.bitmap) { result ->
        cropState = null
        continuation.resume(result)
    }
}
