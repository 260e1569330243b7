/*
 * Resolves paths under this module's resource directory to read bytes or get a URI; the empty
 * nested objects serve only as receivers for typed accessors such as Res.drawable.flip_hor.
 */
@file:OptIn(InternalResourceApi::class)

package krop.library.ui.generated.resources

import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.getResourceUri
import org.jetbrains.compose.resources.readResourceBytes

public object Res {
  public suspend fun readBytes(path: String): ByteArray =
      readResourceBytes("composeResources/krop.library.ui.generated.resources/" + path)

  public fun getUri(path: String): String =
      getResourceUri("composeResources/krop.library.ui.generated.resources/" + path)

  public object array

  public object drawable

  public object font

  public object plurals

  public object string
}
