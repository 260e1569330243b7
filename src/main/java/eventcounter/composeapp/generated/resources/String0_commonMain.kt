/*
 * Defines one lazily built StringResource per text key, and a function that copies all of them
 * into a caller's map by key. Each resource lists two entries: one qualified for the "zh" language
 * and one with no qualifier. Both entries sit in .cvr files under the shared MD prefix. The
 * properties do not depend on each other; each builds its StringResource the first time it is read
 * and reuses it after that. Calling the collector reads every property, so it runs every
 * initializer in this file that has not yet run.
 */
@file:OptIn(ExperimentalResourceApi::class, InternalResourceApi::class)

package eventcounter.composeapp.generated.resources

import kotlin.collections.setOf
import org.jetbrains.compose.resources.ExperimentalResourceApi
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.LanguageQualifier
import org.jetbrains.compose.resources.ResourceItem
import org.jetbrains.compose.resources.StringResource

/**
 * Directory prefix placed in front of every path below. Each item adds either values-zh/ or
 * values/ and then the same file name, so the default path for add becomes
 * composeResources/eventcounter.composeapp.generated.resources/values/strings.commonMain.cvr. If
 * this changes, every lookup changes with it, and the prefix has to match where the packaged files
 * really are.
 */
private const val MD: String = "composeResources/eventcounter.composeapp.generated.resources/"

/**
 * The lazy delegate builds the StringResource on the first read and then returns that same
 * instance to every later read. The default lazy mode synchronizes the first build, so concurrent
 * first reads still yield one instance.
 */
internal val Res.string.add: StringResource by lazy {
    // The first argument is the id, which is the key with a "string:" prefix. The second is the
    // bare key, and the collector registers under the same key. Each ResourceItem gives a
    // qualifier set, a path, and an offset and size within that file. Here the zh text starts at
    // 121 with size 19, and the default text starts at 125 with size 15. The item with the empty
    // qualifier set has no language requirement, so it is the candidate that remains when the
    // current language is not zh.
    StringResource("string:add", "add", setOf(
        ResourceItem(setOf(LanguageQualifier("zh")), "${MD}values-zh/strings.commonMain.cvr", 121, 19),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 125, 15)))
}

internal val Res.string.add_event: StringResource by lazy {
    // Sizes can differ between languages for the same key: 33 for zh against 29 for the default.
    // Each offset and size pair must therefore be updated along with the file named in its own
    // item.
    StringResource("string:add_event", "add_event", setOf(
        ResourceItem(setOf(LanguageQualifier("zh")), "${MD}values-zh/strings.commonMain.cvr", 87, 33),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 95, 29)))
}

internal val Res.string.alert_dialog_add: StringResource by lazy {
    // Both items start at 141, but that is not shared data. Each offset is read only inside the
    // file on its own path, and the sizes still differ, 32 against 28.
    StringResource("string:alert_dialog_add", "alert_dialog_add", setOf(
        ResourceItem(setOf(LanguageQualifier("zh")), "${MD}values-zh/strings.commonMain.cvr", 141, 32),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 141, 28)))
}

internal val Res.string.alert_dialog_cancel: StringResource by lazy {
    // The opposite case of alert_dialog_add: the sizes match at 35, but the offsets differ, 174
    // for zh and 170 for the default.
    StringResource("string:alert_dialog_cancel", "alert_dialog_cancel", setOf(
        ResourceItem(setOf(LanguageQualifier("zh")), "${MD}values-zh/strings.commonMain.cvr", 174, 35),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 170, 35)))
}

internal val Res.string.alert_dialog_ok: StringResource by lazy {
    // The zh entry is 31 long at offset 210, and the default is 27 long at 206. Neither number may
    // be copied from the other locale when an entry changes.
    StringResource("string:alert_dialog_ok", "alert_dialog_ok", setOf(
        ResourceItem(setOf(LanguageQualifier("zh")), "${MD}values-zh/strings.commonMain.cvr", 210, 31),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 206, 27)))
}

/**
 * This entry can only be reached by the exact key alert_diglog_delete, in both the id and the
 * collector. Any lookup has to use that spelling as it stands.
 */
internal val Res.string.alert_diglog_delete: StringResource by lazy {
    StringResource("string:alert_diglog_delete", "alert_diglog_delete", setOf(
        ResourceItem(setOf(LanguageQualifier("zh")), "${MD}values-zh/strings.commonMain.cvr", 242, 35),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 234, 35)))
}

internal val Res.string.all_events: StringResource by lazy {
    // In this stretch, from all_events through navigation_drawer, the zh offsets run a little
    // ahead of the default ones (278 against 270 here). Sizes are often equal, and add_event and
    // dialog_new_label are among the exceptions.
    StringResource("string:all_events", "all_events", setOf(
        ResourceItem(setOf(LanguageQualifier("zh")), "${MD}values-zh/strings.commonMain.cvr", 278, 34),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 270, 34)))
}

internal val Res.string.app_name: StringResource by lazy {
    // Read at offset 313 for zh and 305 for the default, 36 long in both.
    StringResource("string:app_name", "app_name", setOf(
        ResourceItem(setOf(LanguageQualifier("zh")), "${MD}values-zh/strings.commonMain.cvr", 313, 36),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 305, 36)))
}

internal val Res.string.close_drawer: StringResource by lazy {
    StringResource("string:close_drawer", "close_drawer", setOf(
        ResourceItem(setOf(LanguageQualifier("zh")), "${MD}values-zh/strings.commonMain.cvr", 350, 36),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 342, 36)))
}

internal val Res.string.compose: StringResource by lazy {
    // Here the default entry is longer than the zh one: 27 against 23, starting at 379 and 387.
    StringResource("string:compose", "compose", setOf(
        ResourceItem(setOf(LanguageQualifier("zh")), "${MD}values-zh/strings.commonMain.cvr", 387, 23),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 379, 27)))
}

internal val Res.string.cyclone: StringResource by lazy {
    StringResource("string:cyclone", "cyclone", setOf(
        ResourceItem(setOf(LanguageQualifier("zh")), "${MD}values-zh/strings.commonMain.cvr", 411, 27),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 407, 27)))
}

internal val Res.string.desc_about_app: StringResource by lazy {
    // Both items are 42 long, at 439 for zh and 435 for the default.
    StringResource("string:desc_about_app", "desc_about_app", setOf(
        ResourceItem(setOf(LanguageQualifier("zh")), "${MD}values-zh/strings.commonMain.cvr", 439, 42),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 435, 42)))
}

internal val Res.string.dialog_delete_event: StringResource by lazy {
    // dialog_delete_event and dialog_delete_label below have the same size, 51, in both locales.
    // They are still separate keys with their own offsets (482 and 534 for zh).
    StringResource("string:dialog_delete_event", "dialog_delete_event", setOf(
        ResourceItem(setOf(LanguageQualifier("zh")), "${MD}values-zh/strings.commonMain.cvr", 482, 51),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 478, 51)))
}

internal val Res.string.dialog_delete_label: StringResource by lazy {
    StringResource("string:dialog_delete_label", "dialog_delete_label", setOf(
        ResourceItem(setOf(LanguageQualifier("zh")), "${MD}values-zh/strings.commonMain.cvr", 534, 51),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 530, 51)))
}

internal val Res.string.dialog_edit_label: StringResource by lazy {
    StringResource("string:dialog_edit_label", "dialog_edit_label", setOf(
        ResourceItem(setOf(LanguageQualifier("zh")), "${MD}values-zh/strings.commonMain.cvr", 586, 41),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 582, 41)))
}

internal val Res.string.dialog_new_label: StringResource by lazy {
    // Here the zh item is shorter: 40 at offset 628 against 44 at offset 624 for the default.
    StringResource("string:dialog_new_label", "dialog_new_label", setOf(
        ResourceItem(setOf(LanguageQualifier("zh")), "${MD}values-zh/strings.commonMain.cvr", 628, 40),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 624, 44)))
}

internal val Res.string.edit: StringResource by lazy {
    // edit, event_title, label_title, menu_about and the start of msg_about_description use the
    // same offset and size in both files (669 and 20 here). They still read different bytes
    // because the paths differ.
    StringResource("string:edit", "edit", setOf(
        ResourceItem(setOf(LanguageQualifier("zh")), "${MD}values-zh/strings.commonMain.cvr", 669, 20),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 669, 20)))
}

internal val Res.string.event_title: StringResource by lazy {
    StringResource("string:event_title", "event_title", setOf(
        ResourceItem(setOf(LanguageQualifier("zh")), "${MD}values-zh/strings.commonMain.cvr", 690, 27),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 690, 27)))
}

internal val Res.string.label_title: StringResource by lazy {
    StringResource("string:label_title", "label_title", setOf(
        ResourceItem(setOf(LanguageQualifier("zh")), "${MD}values-zh/strings.commonMain.cvr", 718, 27),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 718, 27)))
}

internal val Res.string.menu_about: StringResource by lazy {
    StringResource("string:menu_about", "menu_about", setOf(
        ResourceItem(setOf(LanguageQualifier("zh")), "${MD}values-zh/strings.commonMain.cvr", 746, 26),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 746, 26)))
}

internal val Res.string.msg_about_description: StringResource by lazy {
    // This entry has the largest sizes in the file: 137 for zh and 133 for the default, both
    // starting at 773.
    StringResource("string:msg_about_description", "msg_about_description", setOf(
        ResourceItem(setOf(LanguageQualifier("zh")), "${MD}values-zh/strings.commonMain.cvr", 773, 137),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 773, 133)))
}

internal val Res.string.msg_about_facebook_fan_page_url: StringResource by lazy {
    // A 91-long entry in both locales, at 911 for zh and 907 for the default. The file only
    // locates the text; how callers use it is decided where it is read.
    StringResource("string:msg_about_facebook_fan_page_url", "msg_about_facebook_fan_page_url", setOf(
        ResourceItem(setOf(LanguageQualifier("zh")), "${MD}values-zh/strings.commonMain.cvr", 911, 91),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 907, 91)))
}

internal val Res.string.msg_about_follow_me_on_facebook: StringResource by lazy {
    StringResource("string:msg_about_follow_me_on_facebook", "msg_about_follow_me_on_facebook", setOf(
        ResourceItem(setOf(LanguageQualifier("zh")), "${MD}values-zh/strings.commonMain.cvr", 1003, 63),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 999, 63)))
}

internal val Res.string.msg_app_version: StringResource by lazy {
    // Read at 1067 for zh and 1063 for the default, 47 long in both.
    StringResource("string:msg_app_version", "msg_app_version", setOf(
        ResourceItem(setOf(LanguageQualifier("zh")), "${MD}values-zh/strings.commonMain.cvr", 1067, 47),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1063, 47)))
}

internal val Res.string.msg_copyright: StringResource by lazy {
    // A 77-long entry in both files, at 1115 for zh and 1111 for the default.
    StringResource("string:msg_copyright", "msg_copyright", setOf(
        ResourceItem(setOf(LanguageQualifier("zh")), "${MD}values-zh/strings.commonMain.cvr", 1115, 77),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1111, 77)))
}

internal val Res.string.navigation_drawer: StringResource by lazy {
    StringResource("string:navigation_drawer", "navigation_drawer", setOf(
        ResourceItem(setOf(LanguageQualifier("zh")), "${MD}values-zh/strings.commonMain.cvr", 1193, 49),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1189, 49)))
}

internal val Res.string.new_event: StringResource by lazy {
    // From here on, the gap between the zh and default offsets is no longer a steady 4 or 8. It
    // grows to 12 at open_github and later turns negative, so each pair must be read as given
    // rather than worked out from a neighbour.
    StringResource("string:new_event", "new_event", setOf(
        ResourceItem(setOf(LanguageQualifier("zh")), "${MD}values-zh/strings.commonMain.cvr", 1243, 29),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1239, 29)))
}

internal val Res.string.number_evnet: StringResource by lazy {
    // Singular and plural keys are separate plain StringResource values, not plural resources. The
    // choice between number_evnet and number_evnets for a count is made wherever they are read.
    StringResource("string:number_evnet", "number_evnet", setOf(
        ResourceItem(setOf(LanguageQualifier("zh")), "${MD}values-zh/strings.commonMain.cvr", 1307, 32),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1299, 28)))
}

internal val Res.string.number_evnets: StringResource by lazy {
    // Declared after number_evnet but stored earlier in both files: 1273 against 1307 for zh, and
    // 1269 against 1299 for the default. Declaration order says nothing about file position.
    StringResource("string:number_evnets", "number_evnets", setOf(
        ResourceItem(setOf(LanguageQualifier("zh")), "${MD}values-zh/strings.commonMain.cvr", 1273, 33),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1269, 29)))
}

internal val Res.string.open_github: StringResource by lazy {
    // Here the zh offset, 1340, is 12 ahead of the default, 1328, and both are 35 long.
    StringResource("string:open_github", "open_github", setOf(
        ResourceItem(setOf(LanguageQualifier("zh")), "${MD}values-zh/strings.commonMain.cvr", 1340, 35),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1328, 35)))
}

internal val Res.string.profile: StringResource by lazy {
    StringResource("string:profile", "profile", setOf(
        ResourceItem(setOf(LanguageQualifier("zh")), "${MD}values-zh/strings.commonMain.cvr", 1376, 27),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1364, 27)))
}

internal val Res.string.run: StringResource by lazy {
    // This is the shortest entry in the file: 15 long in both locales, at 1404 and 1392.
    StringResource("string:run", "run", setOf(
        ResourceItem(setOf(LanguageQualifier("zh")), "${MD}values-zh/strings.commonMain.cvr", 1404, 15),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1392, 15)))
}

internal val Res.string.search: StringResource by lazy {
    StringResource("string:search", "search", setOf(
        ResourceItem(setOf(LanguageQualifier("zh")), "${MD}values-zh/strings.commonMain.cvr", 1420, 22),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1408, 22)))
}

internal val Res.string.set_date: StringResource by lazy {
    // set_date and set_time each have a zh entry of 32 and a default entry of 28. Their offsets
    // are 1443/1431 and 1476/1460.
    StringResource("string:set_date", "set_date", setOf(
        ResourceItem(setOf(LanguageQualifier("zh")), "${MD}values-zh/strings.commonMain.cvr", 1443, 32),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1431, 28)))
}

internal val Res.string.set_time: StringResource by lazy {
    StringResource("string:set_time", "set_time", setOf(
        ResourceItem(setOf(LanguageQualifier("zh")), "${MD}values-zh/strings.commonMain.cvr", 1476, 32),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1460, 28)))
}

internal val Res.string.show_less: StringResource by lazy {
    StringResource("string:show_less", "show_less", setOf(
        ResourceItem(setOf(LanguageQualifier("zh")), "${MD}values-zh/strings.commonMain.cvr", 1509, 29),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1489, 29)))
}

internal val Res.string.show_more: StringResource by lazy {
    StringResource("string:show_more", "show_more", setOf(
        ResourceItem(setOf(LanguageQualifier("zh")), "${MD}values-zh/strings.commonMain.cvr", 1539, 29),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1519, 29)))
}

internal val Res.string.stop: StringResource by lazy {
    StringResource("string:stop", "stop", setOf(
        ResourceItem(setOf(LanguageQualifier("zh")), "${MD}values-zh/strings.commonMain.cvr", 1569, 20),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1549, 20)))
}

internal val Res.string.string_day: StringResource by lazy {
    // The same singular and plural split as number_evnet. The zh text for string_day, at 1614 with
    // size 22, comes after string_days, at 1590, in the file.
    StringResource("string:string_day", "string_day", setOf(
        ResourceItem(setOf(LanguageQualifier("zh")), "${MD}values-zh/strings.commonMain.cvr", 1614, 22),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1598, 22)))
}

internal val Res.string.string_days: StringResource by lazy {
    // The default entry here is longer than the zh one, 27 against 23.
    StringResource("string:string_days", "string_days", setOf(
        ResourceItem(setOf(LanguageQualifier("zh")), "${MD}values-zh/strings.commonMain.cvr", 1590, 23),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1570, 27)))
}

internal val Res.string.string_end_date_time: StringResource by lazy {
    // One of the larger pairs: 60 for zh at 1637 and 52 for the default at 1621.
    StringResource("string:string_end_date_time", "string_end_date_time", setOf(
        ResourceItem(setOf(LanguageQualifier("zh")), "${MD}values-zh/strings.commonMain.cvr", 1637, 60),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1621, 52)))
}

internal val Res.string.string_hour: StringResource by lazy {
    StringResource("string:string_hour", "string_hour", setOf(
        ResourceItem(setOf(LanguageQualifier("zh")), "${MD}values-zh/strings.commonMain.cvr", 1727, 27),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1703, 27)))
}

internal val Res.string.string_hours: StringResource by lazy {
    StringResource("string:string_hours", "string_hours", setOf(
        ResourceItem(setOf(LanguageQualifier("zh")), "${MD}values-zh/strings.commonMain.cvr", 1698, 28),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1674, 28)))
}

internal val Res.string.string_left: StringResource by lazy {
    // The default entry, 35 at 1731, is longer than the zh one, 27 at 1755.
    StringResource("string:string_left", "string_left", setOf(
        ResourceItem(setOf(LanguageQualifier("zh")), "${MD}values-zh/strings.commonMain.cvr", 1755, 27),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1731, 35)))
}

internal val Res.string.string_minute: StringResource by lazy {
    StringResource("string:string_minute", "string_minute", setOf(
        ResourceItem(setOf(LanguageQualifier("zh")), "${MD}values-zh/strings.commonMain.cvr", 1814, 29),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1802, 29)))
}

internal val Res.string.string_minutes: StringResource by lazy {
    StringResource("string:string_minutes", "string_minutes", setOf(
        ResourceItem(setOf(LanguageQualifier("zh")), "${MD}values-zh/strings.commonMain.cvr", 1783, 30),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1767, 34)))
}

internal val Res.string.string_month: StringResource by lazy {
    StringResource("string:string_month", "string_month", setOf(
        ResourceItem(setOf(LanguageQualifier("zh")), "${MD}values-zh/strings.commonMain.cvr", 1870, 24),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1862, 28)))
}

internal val Res.string.string_months: StringResource by lazy {
    StringResource("string:string_months", "string_months", setOf(
        ResourceItem(setOf(LanguageQualifier("zh")), "${MD}values-zh/strings.commonMain.cvr", 1844, 25),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1832, 29)))
}

internal val Res.string.string_passed: StringResource by lazy {
    StringResource("string:string_passed", "string_passed", setOf(
        ResourceItem(setOf(LanguageQualifier("zh")), "${MD}values-zh/strings.commonMain.cvr", 1895, 33),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1891, 33)))
}

internal val Res.string.string_recovery: StringResource by lazy {
    StringResource("string:string_recovery", "string_recovery", setOf(
        ResourceItem(setOf(LanguageQualifier("zh")), "${MD}values-zh/strings.commonMain.cvr", 1929, 31),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1925, 35)))
}

internal val Res.string.string_second: StringResource by lazy {
    // This is one of the first entries where the zh offset is lower than the default one: 1988
    // against 1996. From string_start_date_time onward every zh offset is lower.
    StringResource("string:string_second", "string_second", setOf(
        ResourceItem(setOf(LanguageQualifier("zh")), "${MD}values-zh/strings.commonMain.cvr", 1988, 25),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1996, 29)))
}

internal val Res.string.string_seconds: StringResource by lazy {
    // Both items start at 1961 but are different lengths, 26 for zh and 34 for the default.
    StringResource("string:string_seconds", "string_seconds", setOf(
        ResourceItem(setOf(LanguageQualifier("zh")), "${MD}values-zh/strings.commonMain.cvr", 1961, 26),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1961, 34)))
}

internal val Res.string.string_start_date_time: StringResource by lazy {
    // The two items differ in both offset and size: 62 at 2014 for zh and 58 at 2026 for the
    // default.
    StringResource("string:string_start_date_time", "string_start_date_time", setOf(
        ResourceItem(setOf(LanguageQualifier("zh")), "${MD}values-zh/strings.commonMain.cvr", 2014, 62),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2026, 58)))
}

internal val Res.string.string_week: StringResource by lazy {
    StringResource("string:string_week", "string_week", setOf(
        ResourceItem(setOf(LanguageQualifier("zh")), "${MD}values-zh/strings.commonMain.cvr", 2102, 23),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2114, 27)))
}

internal val Res.string.string_weeks: StringResource by lazy {
    StringResource("string:string_weeks", "string_weeks", setOf(
        ResourceItem(setOf(LanguageQualifier("zh")), "${MD}values-zh/strings.commonMain.cvr", 2077, 24),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2085, 28)))
}

internal val Res.string.string_year: StringResource by lazy {
    // The year pair keeps the plural-first layout: string_years is at 2126 for zh and string_year
    // at 2151.
    StringResource("string:string_year", "string_year", setOf(
        ResourceItem(setOf(LanguageQualifier("zh")), "${MD}values-zh/strings.commonMain.cvr", 2151, 23),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2171, 27)))
}

internal val Res.string.string_years: StringResource by lazy {
    StringResource("string:string_years", "string_years", setOf(
        ResourceItem(setOf(LanguageQualifier("zh")), "${MD}values-zh/strings.commonMain.cvr", 2126, 24),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2142, 28)))
}

internal val Res.string.tab_about: StringResource by lazy {
    StringResource("string:tab_about", "tab_about", setOf(
        ResourceItem(setOf(LanguageQualifier("zh")), "${MD}values-zh/strings.commonMain.cvr", 2175, 25),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2199, 25)))
}

internal val Res.string.tab_calculator: StringResource by lazy {
    // Read at 2201 with size 42 for zh, and at 2225 with size 38 for the default.
    StringResource("string:tab_calculator", "tab_calculator", setOf(
        ResourceItem(setOf(LanguageQualifier("zh")), "${MD}values-zh/strings.commonMain.cvr", 2201, 42),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2225, 38)))
}

internal val Res.string.tab_event: StringResource by lazy {
    StringResource("string:tab_event", "tab_event", setOf(
        ResourceItem(setOf(LanguageQualifier("zh")), "${MD}values-zh/strings.commonMain.cvr", 2244, 25),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2264, 25)))
}

internal val Res.string.tab_label: StringResource by lazy {
    StringResource("string:tab_label", "tab_label", setOf(
        ResourceItem(setOf(LanguageQualifier("zh")), "${MD}values-zh/strings.commonMain.cvr", 2270, 25),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2290, 25)))
}

internal val Res.string.theme: StringResource by lazy {
    StringResource("string:theme", "theme", setOf(
        ResourceItem(setOf(LanguageQualifier("zh")), "${MD}values-zh/strings.commonMain.cvr", 2296, 21),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2316, 21)))
}

internal val Res.string.title: StringResource by lazy {
    // This entry sits at 2809 and 2837, after title_widget_style_two (2750 and 2782), even though
    // it is declared earlier. A lookup depends only on its own path, offset and size.
    StringResource("string:title", "title", setOf(
        ResourceItem(setOf(LanguageQualifier("zh")), "${MD}values-zh/strings.commonMain.cvr", 2809, 21),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2837, 21)))
}

internal val Res.string.title_count_by_date: StringResource by lazy {
    StringResource("string:title_count_by_date", "title_count_by_date", setOf(
        ResourceItem(setOf(LanguageQualifier("zh")), "${MD}values-zh/strings.commonMain.cvr", 2318, 43),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2338, 47)))
}

internal val Res.string.title_count_by_days: StringResource by lazy {
    StringResource("string:title_count_by_days", "title_count_by_days", setOf(
        ResourceItem(setOf(LanguageQualifier("zh")), "${MD}values-zh/strings.commonMain.cvr", 2362, 43),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2386, 47)))
}

internal val Res.string.title_count_down: StringResource by lazy {
    // The default entry is 8 longer here: 40 at 2434 against 32 at 2406 for zh.
    StringResource("string:title_count_down", "title_count_down", setOf(
        ResourceItem(setOf(LanguageQualifier("zh")), "${MD}values-zh/strings.commonMain.cvr", 2406, 32),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2434, 40)))
}

internal val Res.string.title_count_timer: StringResource by lazy {
    StringResource("string:title_count_timer", "title_count_timer", setOf(
        ResourceItem(setOf(LanguageQualifier("zh")), "${MD}values-zh/strings.commonMain.cvr", 2439, 45),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2475, 41)))
}

internal val Res.string.title_count_up: StringResource by lazy {
    StringResource("string:title_count_up", "title_count_up", setOf(
        ResourceItem(setOf(LanguageQualifier("zh")), "${MD}values-zh/strings.commonMain.cvr", 2485, 34),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2517, 34)))
}

internal val Res.string.title_event_date: StringResource by lazy {
    StringResource("string:title_event_date", "title_event_date", setOf(
        ResourceItem(setOf(LanguageQualifier("zh")), "${MD}values-zh/strings.commonMain.cvr", 2520, 32),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2552, 32)))
}

internal val Res.string.title_event_label: StringResource by lazy {
    StringResource("string:title_event_label", "title_event_label", setOf(
        ResourceItem(setOf(LanguageQualifier("zh")), "${MD}values-zh/strings.commonMain.cvr", 2553, 33),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2585, 33)))
}

internal val Res.string.title_event_time: StringResource by lazy {
    StringResource("string:title_event_time", "title_event_time", setOf(
        ResourceItem(setOf(LanguageQualifier("zh")), "${MD}values-zh/strings.commonMain.cvr", 2624, 32),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2660, 32)))
}

internal val Res.string.title_event_timezone: StringResource by lazy {
    // Declared after title_event_time but stored before it: 2587 against 2624 for zh, and 2619
    // against 2660 for the default.
    StringResource("string:title_event_timezone", "title_event_timezone", setOf(
        ResourceItem(setOf(LanguageQualifier("zh")), "${MD}values-zh/strings.commonMain.cvr", 2587, 36),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2619, 40)))
}

internal val Res.string.title_event_title: StringResource by lazy {
    StringResource("string:title_event_title", "title_event_title", setOf(
        ResourceItem(setOf(LanguageQualifier("zh")), "${MD}values-zh/strings.commonMain.cvr", 2657, 33),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2693, 33)))
}

internal val Res.string.title_widget_style_one: StringResource by lazy {
    // title_widget_style_one and title_widget_style_two both have a zh size of 58 and a default
    // size of 54. Their offsets are 2691/2727 and 2750/2782.
    StringResource("string:title_widget_style_one", "title_widget_style_one", setOf(
        ResourceItem(setOf(LanguageQualifier("zh")), "${MD}values-zh/strings.commonMain.cvr", 2691, 58),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2727, 54)))
}

internal val Res.string.title_widget_style_two: StringResource by lazy {
    StringResource("string:title_widget_style_two", "title_widget_style_two", setOf(
        ResourceItem(setOf(LanguageQualifier("zh")), "${MD}values-zh/strings.commonMain.cvr", 2750, 58),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2782, 54)))
}

@InternalResourceApi
internal fun _collectCommonMainString0Resources(map: MutableMap<String, StringResource>) {
  // Each property is registered under the same key passed as its second StringResource argument.
  // map.put replaces any value already stored under that key, so if another caller fills the same
  // map with an equal key, whichever write comes later wins. Reading each property here runs its
  // lazy initializer if it has not run yet. The function is marked InternalResourceApi, so any
  // code that calls it must opt in to that API.
  map.put("add", Res.string.add)
  map.put("add_event", Res.string.add_event)
  map.put("alert_dialog_add", Res.string.alert_dialog_add)
  map.put("alert_dialog_cancel", Res.string.alert_dialog_cancel)
  map.put("alert_dialog_ok", Res.string.alert_dialog_ok)
  // The map key must match the property's own key exactly, including the spelling
  // alert_diglog_delete. Otherwise lookups by name will not return this resource.
  map.put("alert_diglog_delete", Res.string.alert_diglog_delete)
  map.put("all_events", Res.string.all_events)
  map.put("app_name", Res.string.app_name)
  map.put("close_drawer", Res.string.close_drawer)
  map.put("compose", Res.string.compose)
  map.put("cyclone", Res.string.cyclone)
  map.put("desc_about_app", Res.string.desc_about_app)
  map.put("dialog_delete_event", Res.string.dialog_delete_event)
  map.put("dialog_delete_label", Res.string.dialog_delete_label)
  map.put("dialog_edit_label", Res.string.dialog_edit_label)
  map.put("dialog_new_label", Res.string.dialog_new_label)
  map.put("edit", Res.string.edit)
  map.put("event_title", Res.string.event_title)
  map.put("label_title", Res.string.label_title)
  map.put("menu_about", Res.string.menu_about)
  map.put("msg_about_description", Res.string.msg_about_description)
  map.put("msg_about_facebook_fan_page_url", Res.string.msg_about_facebook_fan_page_url)
  map.put("msg_about_follow_me_on_facebook", Res.string.msg_about_follow_me_on_facebook)
  map.put("msg_app_version", Res.string.msg_app_version)
  map.put("msg_copyright", Res.string.msg_copyright)
  map.put("navigation_drawer", Res.string.navigation_drawer)
  map.put("new_event", Res.string.new_event)
  // number_evnet and number_evnets are two distinct keys, so each gets its own map entry.
  map.put("number_evnet", Res.string.number_evnet)
  map.put("number_evnets", Res.string.number_evnets)
  map.put("open_github", Res.string.open_github)
  map.put("profile", Res.string.profile)
  map.put("run", Res.string.run)
  map.put("search", Res.string.search)
  map.put("set_date", Res.string.set_date)
  map.put("set_time", Res.string.set_time)
  map.put("show_less", Res.string.show_less)
  map.put("show_more", Res.string.show_more)
  map.put("stop", Res.string.stop)
  // Each singular and plural pair, from string_day through string_years, goes in as two separate
  // entries.
  map.put("string_day", Res.string.string_day)
  map.put("string_days", Res.string.string_days)
  map.put("string_end_date_time", Res.string.string_end_date_time)
  map.put("string_hour", Res.string.string_hour)
  map.put("string_hours", Res.string.string_hours)
  map.put("string_left", Res.string.string_left)
  map.put("string_minute", Res.string.string_minute)
  map.put("string_minutes", Res.string.string_minutes)
  map.put("string_month", Res.string.string_month)
  map.put("string_months", Res.string.string_months)
  map.put("string_passed", Res.string.string_passed)
  map.put("string_recovery", Res.string.string_recovery)
  map.put("string_second", Res.string.string_second)
  map.put("string_seconds", Res.string.string_seconds)
  map.put("string_start_date_time", Res.string.string_start_date_time)
  map.put("string_week", Res.string.string_week)
  map.put("string_weeks", Res.string.string_weeks)
  map.put("string_year", Res.string.string_year)
  map.put("string_years", Res.string.string_years)
  map.put("tab_about", Res.string.tab_about)
  map.put("tab_calculator", Res.string.tab_calculator)
  map.put("tab_event", Res.string.tab_event)
  map.put("tab_label", Res.string.tab_label)
  map.put("theme", Res.string.theme)
  // title is put here between theme and title_count_by_date. The order of put calls does not
  // affect lookups by key.
  map.put("title", Res.string.title)
  map.put("title_count_by_date", Res.string.title_count_by_date)
  map.put("title_count_by_days", Res.string.title_count_by_days)
  map.put("title_count_down", Res.string.title_count_down)
  map.put("title_count_timer", Res.string.title_count_timer)
  map.put("title_count_up", Res.string.title_count_up)
  map.put("title_event_date", Res.string.title_event_date)
  map.put("title_event_label", Res.string.title_event_label)
  map.put("title_event_time", Res.string.title_event_time)
  map.put("title_event_timezone", Res.string.title_event_timezone)
  map.put("title_event_title", Res.string.title_event_title)
  map.put("title_widget_style_one", Res.string.title_widget_style_one)
  // After this call the map holds all 75 keys declared in this file, each mapped to its property.
  // A new property added above also needs its own put here, or it will be missing from the map.
  map.put("title_widget_style_two", Res.string.title_widget_style_two)
}
