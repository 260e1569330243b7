/*
 * Reusable composable lambdas for menu, close-drawer and add-event icons and add-event rows, each
 * looking up its text in the generated string resources when composed. The row variants run in
 * RowScope so their label can use weight, while the plain icon lambdas fit any @Composable () ->
 * Unit slot.
 */
package org.jalrovia.eventcounter.ui.navigation

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.MenuOpen
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import eventcounter.composeapp.generated.resources.Res
import eventcounter.composeapp.generated.resources.add_event
import eventcounter.composeapp.generated.resources.close_drawer
import eventcounter.composeapp.generated.resources.navigation_drawer
import org.jetbrains.compose.resources.stringResource

internal object NavigationWrapperIcons {
  /**
   * The icon's content description and the centered label share the add_event string, and
   * weight(1f) makes the text fill the row width left after the 24 dp icon.
   */
  val addEventRow: @Composable RowScope.() -> Unit = {
        Icon(
            Icons.Filled.Add,
            stringResource(Res.string.add_event),
            Modifier.size(24.dp))
        Text(stringResource(Res.string.add_event),
            Modifier.weight(1.0f),
            textAlign = TextAlign.Center)
      }

  /**
   * Same layout as addEventRow, differing only in the 18 dp icon size.
   */
  val smallAddEventRow: @Composable RowScope.() -> Unit = {
        Icon(
            Icons.Filled.Add,
            stringResource(Res.string.add_event),
            Modifier.size(18.dp))
        Text(stringResource(Res.string.add_event),
            Modifier.weight(1.0f),
            textAlign = TextAlign.Center)
      }

  val menuIcon: @Composable () -> Unit = {
        Icon(
            Icons.Filled.Menu,
            stringResource(Res.string.navigation_drawer))
      }

  val addEventIcon: @Composable () -> Unit = {
        Icon(
            Icons.Filled.Add,
            stringResource(Res.string.add_event),
            Modifier.size(18.dp))
      }

  /**
   * The auto-mirrored MenuOpen icon flips in right-to-left layouts.
   */
  val closeDrawerIcon: @Composable () -> Unit = {
        Icon(
            Icons.AutoMirrored.Filled.MenuOpen,
            stringResource(Res.string.close_drawer))
      }
}
