/*
 * Reads raw bytes and resolves URIs for paths relative to this module's resource directory.
 */
package eventcounter.composeapp.generated.resources

import java.net.URISyntaxException
import org.jetbrains.compose.resources.MissingResourceException
import org.jetbrains.compose.resources.getResourceUri
import org.jetbrains.compose.resources.readResourceBytes

@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
internal object Res {
  suspend fun readBytes(path: String): ByteArray =
      readResourceBytes("composeResources/eventcounter.composeapp.generated.resources/" + path)

  /**
   * Both methods prepend the same directory, so path must be relative, for example
   * "drawable/cheese.jpg".
   */
  @Throws(URISyntaxException::class, MissingResourceException::class)
  fun getUri(path: String): String =
      getResourceUri("composeResources/eventcounter.composeapp.generated.resources/" + path)
  /**
   * These are empty namespaces that the extension properties in the other files attach to.
   */
  object drawable
  object font
  object string
  object array
  object plurals
}
