/*
 * Declares six drawable resources backed by XML files, each reachable as a Res.drawable extension
 * property. Every public accessor reads a lazy property in CommonMainDrawable0, whose first read
 * calls the matching init function; later reads return that same object. The collector copies all
 * six into a name-keyed map for the aggregate lookup.
 */
@file:OptIn(InternalResourceApi::class)

package krop.library.ui.generated.resources

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.InternalResourceApi

/**
 * Holds one lazily created DrawableResource per drawable, so each object is built at most once
 * however many accessors or collectors read it.
 */
internal object CommonMainDrawable0 {
  public val flip_hor: DrawableResource by lazy {
      init_flip_hor()
    }

  public val flip_ver: DrawableResource by lazy {
      init_flip_ver()
    }

  public val resize: DrawableResource by lazy {
      init_resize()
    }

  public val restore: DrawableResource by lazy {
      init_restore()
    }

  public val rot_left: DrawableResource by lazy {
      init_rot_left()
    }

  public val rot_right: DrawableResource by lazy {
      init_rot_right()
    }
}

/**
 * Keys are the bare names without the "drawable:" prefix used in the resource ids, and calling
 * this forces all six lazy properties. A put on an existing key replaces its value.
 */
@InternalResourceApi
internal fun _collectCommonMainDrawable0Resources(map: MutableMap<String, DrawableResource>) {
  map.put("flip_hor", CommonMainDrawable0.flip_hor)
  map.put("flip_ver", CommonMainDrawable0.flip_ver)
  map.put("resize", CommonMainDrawable0.resize)
  map.put("restore", CommonMainDrawable0.restore)
  map.put("rot_left", CommonMainDrawable0.rot_left)
  map.put("rot_right", CommonMainDrawable0.rot_right)
}

/**
 * Delegates to the shared lazy instance instead of building a new resource on each read.
 */
public val Res.drawable.flip_hor: DrawableResource
  get() = CommonMainDrawable0.flip_hor

/**
 * The id joins type and name. The single item has an empty qualifier set, so no variants are told
 * apart, and its path sits under the same composeResources prefix that Res.readBytes prepends.
 */
internal fun init_flip_hor(): DrawableResource = DrawableResource(
  "drawable:flip_hor",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/krop.library.ui.generated.resources/drawable/flip_hor.xml", -1, -1),
    )
)

public val Res.drawable.flip_ver: DrawableResource
  get() = CommonMainDrawable0.flip_ver

internal fun init_flip_ver(): DrawableResource = DrawableResource(
  "drawable:flip_ver",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/krop.library.ui.generated.resources/drawable/flip_ver.xml", -1, -1),
    )
)

public val Res.drawable.resize: DrawableResource
  get() = CommonMainDrawable0.resize

internal fun init_resize(): DrawableResource = DrawableResource(
  "drawable:resize",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/krop.library.ui.generated.resources/drawable/resize.xml", -1, -1),
    )
)

public val Res.drawable.restore: DrawableResource
  get() = CommonMainDrawable0.restore

internal fun init_restore(): DrawableResource = DrawableResource(
  "drawable:restore",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/krop.library.ui.generated.resources/drawable/restore.xml", -1, -1),
    )
)

public val Res.drawable.rot_left: DrawableResource
  get() = CommonMainDrawable0.rot_left

internal fun init_rot_left(): DrawableResource = DrawableResource(
  "drawable:rot_left",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/krop.library.ui.generated.resources/drawable/rot_left.xml", -1, -1),
    )
)

public val Res.drawable.rot_right: DrawableResource
  get() = CommonMainDrawable0.rot_right

/**
 * Same shape as the other init functions; only the id and file name differ.
 */
internal fun init_rot_right(): DrawableResource = DrawableResource(
  "drawable:rot_right",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/krop.library.ui.generated.resources/drawable/rot_right.xml", -1, -1),
    )
)
