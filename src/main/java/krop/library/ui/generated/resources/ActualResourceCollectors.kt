/*
 * Exposes, as Res extension properties, maps from resource name to resource for drawables,
 * strings, string arrays, plurals and fonts, each built lazily on its first read. Only the
 * drawable map gets entries, from the common drawable collector; the other four maps stay empty.
 */
@file:OptIn(InternalResourceApi::class)

package krop.library.ui.generated.resources

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.FontResource
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.PluralStringResource
import org.jetbrains.compose.resources.StringArrayResource
import org.jetbrains.compose.resources.StringResource

/**
 * Built once, on first access: the collector puts every drawable into the map, which reads each
 * CommonMainDrawable0 property and so creates all six resources at that moment.
 */
private val allDrawableResourcesLazy: Lazy<Map<String, DrawableResource>> = lazy {
      val map = mutableMapOf<String, DrawableResource>()
      _collectCommonMainDrawable0Resources(map)
      map
    }

@Deprecated(
    message = "This is an internal delicate API and should not be used directly. It can change or be deleted without any notice",
)
/**
 * Reads through to the lazy value, so repeated reads return the same map instance.
 */
public val Res.allDrawableResources: Map<String, DrawableResource> by allDrawableResourcesLazy

/**
 * Holds no entries, so a lookup by name in allStringResources finds nothing.
 */
private val allStringResourcesLazy: Lazy<Map<String, StringResource>> = lazy {
      mutableMapOf<String, StringResource>(
    )
}

@Deprecated(
    message = "This is an internal delicate API and should not be used directly. It can change or be deleted without any notice",
)
public val Res.allStringResources: Map<String, StringResource> by allStringResourcesLazy

private val allStringArrayResourcesLazy: Lazy<Map<String, StringArrayResource>> = lazy {
      mutableMapOf<String, StringArrayResource>(
    )
}

@Deprecated(
    message = "This is an internal delicate API and should not be used directly. It can change or be deleted without any notice",
)
public val Res.allStringArrayResources: Map<String, StringArrayResource> by
    allStringArrayResourcesLazy

private val allPluralStringResourcesLazy: Lazy<Map<String, PluralStringResource>> = lazy {
      mutableMapOf<String, PluralStringResource>(
    )
}

@Deprecated(
    message = "This is an internal delicate API and should not be used directly. It can change or be deleted without any notice",
)
public val Res.allPluralStringResources: Map<String, PluralStringResource> by
    allPluralStringResourcesLazy

/**
 * Empty as well; no font resources are collected.
 */
private val allFontResourcesLazy: Lazy<Map<String, FontResource>> = lazy {
      mutableMapOf<String, FontResource>(
    )
}

@Deprecated(
    message = "This is an internal delicate API and should not be used directly. It can change or be deleted without any notice",
)
public val Res.allFontResources: Map<String, FontResource> by allFontResourcesLazy
