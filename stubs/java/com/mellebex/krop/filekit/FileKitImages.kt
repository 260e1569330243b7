// Stand-in for krop's FileKit helpers (not served here): decode a picked file, encode a crop.
package com.mellebex.krop.filekit

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.graphics.asImageBitmap
import com.mellebex.krop.core.crop.ImageSrc
import io.github.vinceglb.filekit.PlatformFile
import io.github.vinceglb.filekit.readBytes
import java.io.ByteArrayOutputStream

suspend fun PlatformFile.toImageSrc(): ImageSrc {
    val bytes = readBytes()
    return ImageSrc(BitmapFactory.decodeByteArray(bytes, 0, bytes.size).asImageBitmap())
}

fun ImageBitmap.encodeToByteArray(): ByteArray {
    val out = ByteArrayOutputStream()
    asAndroidBitmap().compress(Bitmap.CompressFormat.JPEG, 90, out)
    return out.toByteArray()
}
