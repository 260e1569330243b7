/*
 * Declares one font resource and registers it under the key "IndieFlower_Regular".
 */
package eventcounter.composeapp.generated.resources

import org.jetbrains.compose.resources.FontResource
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.ResourceItem

private const val MD: String = "composeResources/eventcounter.composeapp.generated.resources/"

@InternalResourceApi
internal fun _collectCommonMainFont0Resources(map: MutableMap<String,
    FontResource>) {
    map.put("IndieFlower_Regular", Res.font.IndieFlower_Regular)
}

/**
 * The property name uses an underscore while the file name uses a hyphen; the key and the id
 * follow the property name.
 */
internal val Res.font.IndieFlower_Regular: FontResource
    by lazy {
        FontResource("font:IndieFlower_Regular", setOf(
                ResourceItem(emptySet(),
                    "${MD}font/IndieFlower-Regular.ttf", -1, -1),
        ))
    }
