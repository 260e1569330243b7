/*
 * Declares three string-array resources and a collector that puts each one into a map under its
 * own name. Each resource lists one item per language variant. The item with no qualifiers is the
 * fallback, and the LanguageQualifier("zh") item is chosen for Chinese.
 */
package eventcounter.composeapp.generated.resources

import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.LanguageQualifier
import org.jetbrains.compose.resources.ResourceItem
import org.jetbrains.compose.resources.StringArrayResource

private const val MD: String = "composeResources/eventcounter.composeapp.generated.resources/"

@InternalResourceApi
internal fun _collectCommonMainArray0Resources(map: MutableMap<String,
    StringArrayResource>) {
    map.put("initial_labels", Res.array.initial_labels)
    map.put("timezone_labels", Res.array.timezone_labels)
    map.put("timezone_values", Res.array.timezone_values)
}

/**
 * Both items start at offset 10 of their .cvr file and differ only in length: 76 for zh and 84 for
 * the default.
 */
internal val Res.array.initial_labels: StringArrayResource by
        lazy {
            StringArrayResource("string-array:initial_labels",
                "initial_labels", setOf(
            ResourceItem(setOf(LanguageQualifier("zh")),
                    "${MD}values-zh/strings.commonMain.cvr", 10, 76),
                    ResourceItem(emptySet(),
                    "${MD}values/strings.commonMain.cvr", 10, 84),
            ))
        }

internal val Res.array.timezone_labels: StringArrayResource
    by lazy {
        StringArrayResource("string-array:timezone_labels",
            "timezone_labels", setOf(
            ResourceItem(setOf(LanguageQualifier("zh")),
                    "${MD}values-zh/strings_timezone.commonMain.cvr",
                    10, 1408),
                    ResourceItem(emptySet(),
                    "${MD}values/strings_timezone.commonMain.cvr", 10,
                    1220),
            ))
    }

/**
 * There is only a default item, so every locale reads the same values. They sit in the default
 * timezone file at offset 1231, just past the labels' span of 10 + 1220 = 1230.
 */
internal val Res.array.timezone_values: StringArrayResource
    by lazy {
        StringArrayResource("string-array:timezone_values",
            "timezone_values", setOf(
            ResourceItem(emptySet(),
                    "${MD}values/strings_timezone.commonMain.cvr", 1231,
                    1828),
            ))
    }
