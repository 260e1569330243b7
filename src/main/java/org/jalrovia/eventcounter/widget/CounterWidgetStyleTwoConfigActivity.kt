/*
 * Widget configuration screen: it reads the widget id from the launching intent and marks the
 * placement cancelled before anything is shown. It then lists every event with a style-two
 * preview. Events and saved styles come from the view model's flows, and an event with no saved
 * style gets a default style that is also written to the repository once. Picking an event stores
 * a widget row that links the id to the event, plus the style row. It then refreshes the
 * CounterGlanceAppWidgetStyleTwo widgets and returns RESULT_OK with the id before closing.
 */
package org.jalrovia.eventcounter.widget

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetManager.EXTRA_APPWIDGET_ID
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.glance.appwidget.updateAll
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.koin.compose.koinInject
import org.koin.compose.viewmodel.koinViewModel
import org.jalrovia.eventcounter.data.entities.WidgetEntity
import org.jalrovia.eventcounter.data.entities.WidgetStyleTwo
import org.jalrovia.eventcounter.data.repository.WidgetRepository
import org.jalrovia.eventcounter.theme.AppTheme
import org.jalrovia.eventcounter.ui.components.WidgetStyleTwo
import org.jalrovia.eventcounter.viewmodel.CounterWidgetViewModel
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import org.jalrovia.eventcounter.R

class CounterWidgetStyleTwoConfigActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing intent, missing extras or a missing key all give INVALID_APPWIDGET_ID, so
        // appWidgetId is never null.
        val appWidgetId = intent?.extras?.getInt(
            EXTRA_APPWIDGET_ID,
            AppWidgetManager.INVALID_APPWIDGET_ID
        )
            ?: AppWidgetManager.INVALID_APPWIDGET_ID

        // Cancel the widget placement unless an event is picked.
        setResult(RESULT_CANCELED, Intent().putExtra(EXTRA_APPWIDGET_ID, appWidgetId))

        enableEdgeToEdge()
        setContent {
            // The view model and repository come from Koin. The events and styles flows are
            // collected as Compose state, so the list recomposes whenever either one emits.
            val vm: CounterWidgetViewModel = koinViewModel()
            val events by vm.events.collectAsState()
            val widgetStyleTwos by vm.widgetStyleTwos.collectAsState()
            val widgetRepository: WidgetRepository = koinInject()

            AppTheme {
                Scaffold(modifier = Modifier.fillMaxWidth(), topBar = {}) { innerPadding ->
                    LazyColumn(modifier = Modifier
                        .fillMaxWidth()
                        .padding(8.dp), contentPadding = innerPadding
                    ) {
                        // Each event is matched to the first saved style with the same eventID. If
                        // none matches, a default WidgetStyleTwo with both ids at 0 and this
                        // event's eventID is shown in its place.
                        items(events) { event ->
                            val ws = widgetStyleTwos.firstOrNull { ch ->
                                ch.eventID == event.eventID
                            } ?: WidgetStyleTwo(
                                0,
                                0,
                                event.eventID,
                                "FFFFFFFF",
                                "",
                            ).also { widgetStyleTwo ->
                                // Once per event shown, not on every recomposition, and only
                                // if the table holds none: the style list may not have loaded yet.
                                LaunchedEffect(event.eventID) {
                                    // first() reads the repository's current style for this
                                    // eventID, and the insert runs only when that is null. This
                                    // keeps a style that is saved but not yet in widgetStyleTwos
                                    // from being inserted twice.
                                    if (widgetRepository.getWidgetStyleTwoByID(event.eventID).first() == null) {
                                        // A fresh scope is used here, so the insert is not tied to
                                        // the effect and keeps running even if the row leaves
                                        // composition.
                                        CoroutineScope(Dispatchers.Main).launch {
                                            withContext(Dispatchers.IO) {
                                                vm.insertWidgetStyleTwo(widgetStyleTwo)
                                            }
                                        }
                                    }
                                }
                            }
                            // The trailing lambda runs when this event is picked, and ws is the
                            // style shown in that row.
                            WidgetStyleTwo(event = event, widgetStyleTwo = ws) {
                                // runBlocking returns almost at once, because the work is launched
                                // in a separate scope rather than as a child coroutine.
                                runBlocking {
                                    val widget = WidgetEntity(
                                        0,
                                        appWidgetId,
                                        event.eventID,
                                    )
                                    // ws is changed in place, whether it is the saved style or the
                                    // default, so the stored style row carries this placement's
                                    // id.
                                    ws.widgetID = appWidgetId
                                    ws.eventID = event.eventID
                                    CoroutineScope(Dispatchers.Main).launch {
                                        // Both inserts finish before updateAll, so the refreshed
                                        // widget can read its rows.
                                        withContext(Dispatchers.IO) {
                                            // Each insert returns a Job, and join suspends until
                                            // it finishes, so the widget row is written before the
                                            // style row.
                                            vm.insertWidget(widget).join()
                                            vm.insertWidgetStyleTwo(ws).join()
                                        }
                                        val glanceAppWidget = CounterGlanceAppWidgetStyleTwo()
                                        glanceAppWidget.updateAll(this@CounterWidgetStyleTwoConfigActivity)
                                        val resultValue = Intent().putExtra(
                                            EXTRA_APPWIDGET_ID, appWidgetId
                                        )
                                        // This replaces the cancelled result set in onCreate, so
                                        // the host keeps the widget; finish then closes the
                                        // screen.
                                        setResult(RESULT_OK, resultValue)
                                        finish()
                                    }
                                }
                            }
                            Spacer(modifier = Modifier.height(8.dp))
                        }
                    }
                }
            }
        }
    }
}

/**
 * Header content that shows the pick-up-widget string through HomeAppBar.
 */
val styleTwoPickUpWidgetHeader: @Composable () -> Unit = {
    HomeAppBar(stringResource(R.string.pick_up_widget))
}
