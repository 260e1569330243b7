// Stand-in for FileKit's core: its one served Android build is made for Java 21 and Kotlin 2.4,
// newer than this build's Java 17 and Kotlin 2.2. A file is a Uri (file: or content:), read and
// written through the ContentResolver; FileKitInitializer hands it the app's context at start.
package io.github.vinceglb.filekit

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

class PlatformFile(val uri: Uri)

object FileKit {
    @SuppressLint("StaticFieldLeak")
    internal lateinit var context: Context
}

val FileKit.filesDir: PlatformFile
    get() = PlatformFile(Uri.fromFile(context.filesDir))

operator fun PlatformFile.div(child: String): PlatformFile = PlatformFile(Uri.fromFile(File(uri.path, child)))

fun PlatformFile.absolutePath(): String = uri.path!!

suspend fun PlatformFile.readBytes(): ByteArray = withContext(Dispatchers.IO) {
    FileKit.context.contentResolver.openInputStream(uri)!!.use { it.readBytes() }
}

suspend fun PlatformFile.write(bytes: ByteArray) = withContext(Dispatchers.IO) {
    FileKit.context.contentResolver.openOutputStream(uri)!!.use { it.write(bytes) }
}
