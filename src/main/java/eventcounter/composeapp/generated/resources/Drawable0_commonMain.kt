/*
 * Declares eleven drawable resources and a collector that registers each one under its name. Each
 * resource is built lazily on first read and has a single item with no qualifiers, so one file
 * serves every configuration. The files are .jpg, .png or .xml under the drawable folder, and all
 * their paths start with the MD prefix.
 */
package eventcounter.composeapp.generated.resources

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.ResourceItem

/**
 * Every item path below starts with this directory prefix. It matches the prefix that Res prepends
 * in readBytes and getUri.
 */
private const val MD: String = "composeResources/eventcounter.composeapp.generated.resources/"

/**
 * Keys are plain names without the "drawable:" prefix used in each resource's id, so a lookup in
 * allDrawableResources uses "cheese", not "drawable:cheese". A new drawable property also needs a
 * put here, or it will not appear in the map.
 */
@InternalResourceApi
internal fun _collectCommonMainDrawable0Resources(map: MutableMap<String,
    DrawableResource>) {
    map.put("butterfly", Res.drawable.butterfly)
    map.put("cheese", Res.drawable.cheese)
    map.put("clock_mode_toggle", Res.drawable.clock_mode_toggle)
    map.put("gallery_thumbnail", Res.drawable.gallery_thumbnail)
    map.put("ic_cyclone", Res.drawable.ic_cyclone)
    map.put("ic_dark_mode", Res.drawable.ic_dark_mode)
    map.put("ic_launcher", Res.drawable.ic_launcher)
    map.put("ic_light_mode", Res.drawable.ic_light_mode)
    map.put("ic_rotate_right", Res.drawable.ic_rotate_right)
    map.put("input_mode_toggle", Res.drawable.input_mode_toggle)
    map.put("robot_countdown", Res.drawable.robot_countdown)
}

/**
 * The -1, -1 pair sits where the string arrays give an offset and a size, so this item names a
 * whole file rather than a slice of one.
 */
internal val Res.drawable.butterfly: DrawableResource
    by lazy {
            DrawableResource("drawable:butterfly", setOf(
                    ResourceItem(emptySet(),
                    "${MD}drawable/butterfly.jpg", -1, -1),
            ))
        }

internal val Res.drawable.cheese: DrawableResource by lazy {
    DrawableResource("drawable:cheese", setOf(
            ResourceItem(emptySet(),
                    "${MD}drawable/cheese.jpg", -1, -1),
    ))
}

internal val Res.drawable.ic_cyclone: DrawableResource
    by lazy {
        DrawableResource("drawable:ic_cyclone", setOf(
                ResourceItem(emptySet(),
                    "${MD}drawable/ic_cyclone.xml", -1, -1),
        ))
    }

internal val Res.drawable.ic_dark_mode: DrawableResource
    by lazy {
        DrawableResource("drawable:ic_dark_mode", setOf(
                ResourceItem(emptySet(),
                    "${MD}drawable/ic_dark_mode.xml", -1, -1),
        ))
    }

/**
 * This is the only .png; the other drawables are .jpg or .xml files.
 */
internal val Res.drawable.ic_launcher: DrawableResource by
        lazy {
            DrawableResource("drawable:ic_launcher", setOf(
                    ResourceItem(emptySet(),
                    "${MD}drawable/ic_launcher.png", -1, -1),
            ))
        }

internal val Res.drawable.ic_light_mode: DrawableResource
    by lazy {
            DrawableResource("drawable:ic_light_mode", setOf(
                    ResourceItem(emptySet(),
                    "${MD}drawable/ic_light_mode.xml", -1, -1),
            ))
        }

internal val Res.drawable.ic_rotate_right: DrawableResource
    by lazy {
            DrawableResource("drawable:ic_rotate_right", setOf(
                    ResourceItem(emptySet(),
                    "${MD}drawable/ic_rotate_right.xml", -1, -1),
            ))
        }

internal val Res.drawable.robot_countdown: DrawableResource
    by lazy {
            DrawableResource("drawable:robot_countdown", setOf(
                    ResourceItem(emptySet(),
                    "${MD}drawable/robot_countdown.jpg", -1, -1),
            ))
        }

internal val Res.drawable.gallery_thumbnail: DrawableResource
    by lazy {
            DrawableResource("drawable:gallery_thumbnail", setOf(
                    ResourceItem(emptySet(),
                    "${MD}drawable/gallery_thumbnail.xml", -1, -1),
            ))
        }

internal val Res.drawable.clock_mode_toggle: DrawableResource
    by lazy {
            DrawableResource("drawable:clock_mode_toggle", setOf(
                    ResourceItem(emptySet(),
                    "${MD}drawable/clock_mode_toggle.xml", -1, -1),
            ))
        }

/**
 * Declarations follow a different order from the collector's puts, which has no effect because
 * lookups go by key.
 */
internal val Res.drawable.input_mode_toggle: DrawableResource
    by lazy {
            DrawableResource("drawable:input_mode_toggle", setOf(
                    ResourceItem(emptySet(),
                    "${MD}drawable/input_mode_toggle.xml", -1, -1),
            ))
        }
