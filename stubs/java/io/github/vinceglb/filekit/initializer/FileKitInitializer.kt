// Stand-in for FileKit's core (see FileKit.kt): started by androidx.startup, as the manifest says.
package io.github.vinceglb.filekit.initializer

import android.content.Context
import androidx.startup.Initializer
import io.github.vinceglb.filekit.FileKit

class FileKitInitializer : Initializer<Unit> {
    override fun create(context: Context) {
        FileKit.context = context.applicationContext
    }

    override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()
}
