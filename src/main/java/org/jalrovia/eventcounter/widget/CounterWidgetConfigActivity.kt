/*
 * Hosts the configuration screen the launcher opens when a widget is placed. It lists the stored
 * events, and when one is tapped it saves a widget row and a default style row bound to that
 * event, refreshes the widgets and returns the id to the host. The result is set to cancelled
 * first, so leaving the screen without choosing discards the new widget; only the completed save
 * path switches it to OK. The file also holds a transparent top bar composable and a header lambda
 * built on it.
 */
package org.jalrovia.eventcounter.widget

import android.appwidget.AppWidgetManager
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
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.glance.appwidget.updateAll
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.jalrovia.eventcounter.data.entities.WidgetEntity
import org.jalrovia.eventcounter.data.entities.WidgetStyle
import org.jalrovia.eventcounter.theme.AppTheme
import org.jalrovia.eventcounter.data.entities.WidgetStyleWithDay
import org.jalrovia.eventcounter.viewmodel.CounterWidgetViewModel
import org.koin.compose.viewmodel.koinViewModel
import androidx.compose.ui.res.stringResource
import org.jalrovia.eventcounter.R

/**
 * Top app bar with a transparent container colour, so the background behind it shows through.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun HomeAppBar(title: String) {
    TopAppBar(
        title = { Text(title) },
        colors = TopAppBarDefaults.topAppBarColors(
            containerColor = Color.Transparent
        )
    )
}

class CounterWidgetConfigActivity : ComponentActivity() {
    @OptIn(ExperimentalMaterial3Api::class)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing intent, missing extras or missing key all fall back to the invalid id, which
        // closes the activity at once.
        val appWidgetId = intent?.extras?.getInt(
            AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID
        ) ?: AppWidgetManager.INVALID_APPWIDGET_ID
        val resultValue = Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
        // Setting cancelled before any UI appears means that back navigation, or the activity
        // closing early, tells the host not to add the widget.
        setResult(RESULT_CANCELED, resultValue)

        if (appWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
            finish()
            return
        }

        enableEdgeToEdge()
        setContent {
            val viewModel = koinViewModel<CounterWidgetViewModel>()
            // Collected as state so the list recomposes whenever the view model's event list
            // changes.
            val events = viewModel.events.collectAsState()
            // Default style; widget and event ids are filled in when an event is picked
            val widgetStyle = WidgetStyle(
                id = 0,
                widgetID = 1,
                eventID = 1,
                backgroundColor = "8866666600000000",
                titleColor = "FF80CBC400000000",
                yearColor = "FF80CBC400000000",
                monthColor = "FF80CBC400000000",
                dayColor = "FF80CBC400000000",
                hourColor = "FF80CBC400000000",
                minuteColor = "FF80CBC400000000"
            )
            AppTheme {
                Scaffold(
                    modifier = Modifier.fillMaxWidth(),
                    topBar = { TopAppBar(title = { Text("Select an event") }) },
                ) { innerPadding ->
                    LazyColumn(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(8.dp),
                        contentPadding = innerPadding
                    ) {
                        // One tappable row per event; its click handler ties this widget id to the
                        // tapped event's eventID.
                        items(events.value) { item ->
                            WidgetStyleWithDay(item) {
                                runBlocking {
                                    val widgetEntity = WidgetEntity(
                                        0, widgetID = appWidgetId, eventID = item.eventID
                                    )
                                    // Keeps the default colours and replaces only the two ids; the
                                    // style's own id stays 0, as in the template.
                                    val newWidgetStyle = widgetStyle.copy(
                                        widgetID = appWidgetId, eventID = item.eventID
                                    )
                                    // The database work runs on the IO dispatcher, while the
                                    // widget refresh, the result and finish run back on the main
                                    // dispatcher.
                                    CoroutineScope(Dispatchers.Main).launch {
                                        withContext(Dispatchers.IO) {
                                            // Each join waits for the view model's insert job to
                                            // finish, so the widget row is stored before its style
                                            // row and both exist before the widgets are refreshed.
                                            viewModel.insertWidget(widgetEntity).join()
                                            viewModel.insertWidgetStyle(newWidgetStyle).join()
                                        }

                                        // Only CounterGlanceAppWidget instances are refreshed
                                        // here, using the rows just saved.
                                        CounterGlanceAppWidget().updateAll(this@CounterWidgetConfigActivity)

                                        val resultValue = Intent().putExtra(
                                            AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId
                                        )
                                        // Switching the result to OK with the same widget id tells
                                        // the host to keep the widget.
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
 * Header lambda that shows the top bar with the localized pick-up-widget title.
 */
val pickUpWidgetHeader: @Composable () -> Unit = {
    HomeAppBar(stringResource(R.string.pick_up_widget))
}
