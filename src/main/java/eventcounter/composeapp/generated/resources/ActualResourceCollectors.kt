/*
 * Builds one map per resource kind, keyed by resource name, by handing an empty builder to that
 * kind's collector, and exposes the maps as internal extension properties on Res. Each map is
 * filled only when its property is first read, and is then reused. The file-level opt-in lets the
 * whole file use the internal resource API without marking each use.
 */
@file:OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)

package eventcounter.composeapp.generated.resources

import org.jetbrains.compose.resources.InternalResourceApi

private typealias ComposeStringResource = org.jetbrains.compose.resources.StringResource

private typealias ComposeStringArrayResource = org.jetbrains.compose.resources.StringArrayResource

private typealias ComposePluralStringResource = org.jetbrains.compose.resources.PluralStringResource

private typealias ComposeDrawableResource = org.jetbrains.compose.resources.DrawableResource

private typealias ComposeFontResource = org.jetbrains.compose.resources.FontResource

/**
 * The collector receives the builder itself, so its puts become this map's entries, with keys such
 * as "butterfly".
 */
private val drawableResourceMap: Map<String, ComposeDrawableResource> by lazy {
    buildMap {
        _collectCommonMainDrawable0Resources(this)
    }
}

private val stringResourceMap: Map<String, ComposeStringResource> by lazy {
    buildMap {
        _collectCommonMainString0Resources(this)
    }
}

private val stringArrayResourceMap: Map<String, ComposeStringArrayResource> by lazy {
    buildMap {
        _collectCommonMainArray0Resources(this)
    }
}

/**
 * No collector is called here, so this map stays empty and allPluralStringResources returns no
 * entries.
 */
private val pluralStringResourceMap: Map<String, ComposePluralStringResource> by lazy {
    buildMap {
        
    }
}

private val fontResourceMap: Map<String, ComposeFontResource> by lazy {
    buildMap {
        _collectCommonMainFont0Resources(this)
    }
}

/**
 * Each of these getters returns the same cached map on every read instead of building a new one.
 */
@OptIn(org.jetbrains.compose.resources.ExperimentalResourceApi::class)
@InternalResourceApi
internal val Res.allDrawableResources: Map<String, ComposeDrawableResource>
    get() = drawableResourceMap

@OptIn(org.jetbrains.compose.resources.ExperimentalResourceApi::class)
@InternalResourceApi
internal val Res.allStringResources: Map<String, ComposeStringResource>
    get() = stringResourceMap

@OptIn(org.jetbrains.compose.resources.ExperimentalResourceApi::class)
@InternalResourceApi
internal val Res.allStringArrayResources: Map<String, ComposeStringArrayResource>
    get() = stringArrayResourceMap

@OptIn(org.jetbrains.compose.resources.ExperimentalResourceApi::class)
@InternalResourceApi
internal val Res.allPluralStringResources: Map<String, ComposePluralStringResource>
    get() = pluralStringResourceMap

@OptIn(org.jetbrains.compose.resources.ExperimentalResourceApi::class)
@InternalResourceApi
internal val Res.allFontResources: Map<String, ComposeFontResource>
    get() = fontResourceMap
