/*
 * Reads a widget id from the launching intent, loads that widget's event and saved style from the
 * repository, and shows a style editor seeded with them, or with built-in defaults where none
 * exist. On confirm, the edited style is saved through the view model on the IO dispatcher. The
 * code waits for that save to finish, then redraws the counter widgets and closes the screen.
 * Cancelling closes the screen without saving anything.
 */
package org.jalrovia.eventcounter.widget

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.ui.Modifier
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import androidx.compose.runtime.collectAsState
import androidx.glance.appwidget.updateAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.jalrovia.eventcounter.data.entities.Event
import org.jalrovia.eventcounter.data.entities.WidgetStyle
import org.jalrovia.eventcounter.data.entities.relations.WidgetAndEvent
import org.jalrovia.eventcounter.data.repository.WidgetRepository
import org.jalrovia.eventcounter.theme.AppTheme
import org.jalrovia.eventcounter.viewmodel.CounterWidgetViewModel
import org.koin.compose.koinInject
import org.koin.compose.viewmodel.koinViewModel

class WidgetStyleConfigActivity : ComponentActivity() {

    companion object {
        /**
         * Intent extra key whose Int value is the id of the widget being styled.
         */
        val KEY_WIDGET: String = "WIDGET_ID"
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val extras = this.intent.extras
        // Stays 0 when the intent has no extras. Bundle.getInt also returns 0 when the key is
        // missing, so both cases query the repository with id 0.
        var widgetId = 0
        if (extras != null) {
            widgetId = extras.getInt(KEY_WIDGET)
        }
        // Event and style the editor starts from when the widget has none of its own.
        val selectedEvent : Event = Event(0, "", "Event Counter", 1735660800000L, "Asia/Taipei", 0, "")
        // Used only when no stored style comes back. It is copied with the real widget id below,
        // so pressing OK saves the style under this widget.
        val testWidgetStyle : WidgetStyle = WidgetStyle(
            0, 1, 1, "8866666600000000", "FF4CAF5000000000", "FF4CAF5000000000",
            "FF4CAF5000000000", "FF4CAF5000000000", "FF4CAF5000000000", "FF4CAF5000000000"
        )

        enableEdgeToEdge()
        setContent {
            val viewModel = koinViewModel<CounterWidgetViewModel>()
            val repository = koinInject<WidgetRepository>()
            // The string "initial" marks "not loaded yet"; the editor waits for both rows.
            val widgetAndEvent = repository.getWidgetAndEventWithWidgetID(widgetId).collectAsState(initial = "initial").value
            val widgetStyle = repository.getWidgetStyleByID(widgetId).collectAsState(initial = "initial").value
            AppTheme {
                Surface(
                    modifier = Modifier.fillMaxSize(),
                    color = MaterialTheme.colorScheme.background
                ) {
                    Scaffold(
                    ) { innerPadding ->
                        if (widgetAndEvent != "initial" && widgetStyle != "initial") CounterWidgetStyleSetting(
                            modifier = Modifier.padding(innerPadding),
                            event = (widgetAndEvent as WidgetAndEvent?)?.event ?: selectedEvent,
                            widgetStyle = widgetStyle as WidgetStyle? ?: testWidgetStyle.copy(widgetID = widgetId),
                            onCancelClicked = { finish() },
                            onOkClicked = {
                                CoroutineScope(Dispatchers.Main).launch {
                                    // The style is stored (its row replaced) before the widget is
                                    // redrawn and the screen closes.
                                    withContext(Dispatchers.IO) {
                                        // join() waits for the job that the view model launched.
                                        // Without it, updateAll could redraw before the new style
                                        // row exists.
                                        viewModel.insertWidgetStyle(it).join()
                                    }
                                    // updateAll redraws every placed instance of this widget
                                    // class, not only the one with widgetId.
                                    CounterGlanceAppWidget().updateAll(this@WidgetStyleConfigActivity)
                                    finish()
                                }
                            }
                        )
                    }
                }
            }
        }
    }
}
