/*
 * Defines the app's fixed palette as top-level Compose Color constants, each named after a
 * Material 3 color role, with one light and one dark value per role. Each value is an ARGB literal
 * whose leading FF byte makes it fully opaque. The dark set often reuses light values with roles
 * swapped.
 */
package org.jalrovia.eventcounter.theme

import androidx.compose.ui.graphics.Color

//region Light colors
val Seed = Color(0xFF1D3557)

/**
 * PrimaryLight 0xFF485F84 reappears as InversePrimaryDark, and PrimaryDark reappears as
 * InversePrimaryLight, so a change here needs its partner changed too.
 */
val PrimaryLight = Color(0xFF485F84)
val OnPrimaryLight = Color(0xFFFFFFFF)
/**
 * This value is reused as OnPrimaryContainerDark, and OnPrimaryContainerLight is reused as
 * PrimaryContainerDark.
 */
val PrimaryContainerLight = Color(0xFFD5E3FF)
val OnPrimaryContainerLight = Color(0xFF30476A)
val SecondaryLight = Color(0xFF2B6485)
val OnSecondaryLight = Color(0xFFFFFFFF)
val SecondaryContainerLight = Color(0xFFC7E7FF)
val OnSecondaryContainerLight = Color(0xFF064C6B)
val TertiaryLight = Color(0xFF356668)
val OnTertiaryLight = Color(0xFFFFFFFF)
val TertiaryContainerLight = Color(0xFFB9ECEE)
val OnTertiaryContainerLight = Color(0xFF1A4E50)
val ErrorLight = Color(0xFFBB152C)
val OnErrorLight = Color(0xFFFFFFFF)
val ErrorContainerLight = Color(0xFFFFDAD8)
val OnErrorContainerLight = Color(0xFF410007)
/**
 * Background and Surface share 0xFFF9F9F9, and their On colors also match, so both roles look the
 * same in light mode.
 */
val BackgroundLight = Color(0xFFF9F9F9)
val OnBackgroundLight = Color(0xFF1A1C1C)
val SurfaceLight = Color(0xFFF9F9F9)
val OnSurfaceLight = Color(0xFF1A1C1C)
val SurfaceVariantLight = Color(0xFFDCE5D9)
val OnSurfaceVariantLight = Color(0xFF404941)
val OutlineLight = Color(0xFF717970)
val OutlineVariantLight = Color(0xFFC0C9BE)
val ScrimLight = Color(0xFF000000)
val InverseSurfaceLight = Color(0xFF2F3131)
val InverseOnSurfaceLight = Color(0xFFF0F1F1)
val InversePrimaryLight = Color(0xFFB0C7F1)
val SurfaceDimLight = Color(0xFFDADADA)
val SurfaceBrightLight = Color(0xFFF9F9F9)
/**
 * Light surface containers darken step by step from Lowest 0xFFFFFFFF to Highest 0xFFE2E2E2.
 */
val SurfaceContainerLowestLight = Color(0xFFFFFFFF)
val SurfaceContainerLowLight = Color(0xFFF3F3F4)
val SurfaceContainerLight = Color(0xFFEEEEEE)
val SurfaceContainerHighLight = Color(0xFFE8E8E8)
val SurfaceContainerHighestLight = Color(0xFFE2E2E2)
//endregion

//region Dark colors
val PrimaryDark = Color(0xFFB0C7F1)
val OnPrimaryDark = Color(0xFF183153)
val PrimaryContainerDark = Color(0xFF30476A)
val OnPrimaryContainerDark = Color(0xFFD5E3FF)
val SecondaryDark = Color(0xFF98CDF2)
val OnSecondaryDark = Color(0xFF00344C)
val SecondaryContainerDark = Color(0xFF064C6B)
val OnSecondaryContainerDark = Color(0xFFC7E7FF)
val TertiaryDark = Color(0xFF9ECFD1)
val OnTertiaryDark = Color(0xFF003739)
val TertiaryContainerDark = Color(0xFF1A4E50)
val OnTertiaryContainerDark = Color(0xFFB9ECEE)
val ErrorDark = Color(0xFFFFB3B1)
val OnErrorDark = Color(0xFF680011)
val ErrorContainerDark = Color(0xFF92001C)
val OnErrorContainerDark = Color(0xFFFFDAD8)
val BackgroundDark = Color(0xFF121414)
val OnBackgroundDark = Color(0xFFE2E2E2)
val SurfaceDark = Color(0xFF121414)
val OnSurfaceDark = Color(0xFFE2E2E2)
val SurfaceVariantDark = Color(0xFF404941)
val OnSurfaceVariantDark = Color(0xFFC0C9BE)
val OutlineDark = Color(0xFF8A9389)
val OutlineVariantDark = Color(0xFF404941)
val ScrimDark = Color(0xFF000000)
/**
 * The inverse surface pair reuses light greys: 0xFFE2E2E2 from SurfaceContainerHighestLight and
 * 0xFF2F3131 from InverseSurfaceLight.
 */
val InverseSurfaceDark = Color(0xFFE2E2E2)
val InverseOnSurfaceDark = Color(0xFF2F3131)
val InversePrimaryDark = Color(0xFF485F84)
val SurfaceDimDark = Color(0xFF121414)
val SurfaceBrightDark = Color(0xFF37393A)
/**
 * Dark surface containers lighten from Lowest 0xFF0C0F0F to Highest 0xFF333535, the reverse of the
 * light order.
 */
val SurfaceContainerLowestDark = Color(0xFF0C0F0F)
val SurfaceContainerLowDark = Color(0xFF1A1C1C)
val SurfaceContainerDark = Color(0xFF1E2020)
val SurfaceContainerHighDark = Color(0xFF282A2B)
val SurfaceContainerHighestDark = Color(0xFF333535)
//endregion
