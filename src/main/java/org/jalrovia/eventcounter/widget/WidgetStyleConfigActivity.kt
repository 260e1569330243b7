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
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.jalrovia.eventcounter.data.entities.Event
import org.jalrovia.eventcounter.data.entities.WidgetStyle
import org.jalrovia.eventcounter.theme.AppTheme

class WidgetStyleConfigActivity : ComponentActivity() {

    companion object {
        /**
         * Intent extra key under which onCreate looks up the widget id.
         */
        val KEY_WIDGET: String = "WIDGET_ID"
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val extras = this.intent.extras
        if (extras != null) {
            // Bundle.getInt returns 0 when the key is absent.
            extras.getInt(KEY_WIDGET)
        }
        // Fixed event handed to the style screen as its preview subject.
        val selectedEvent : Event = Event(0, "", "Event Counter", 1735660800000L, "Asia/Taipei", 0, "")
        // Initial style values shown by the editor; colours are hex strings.
        val testWidgetStyle : WidgetStyle = WidgetStyle(
            0, 1, 1, "8866666600000000", "FF4CAF5000000000", "FF4CAF5000000000",
            "FF4CAF5000000000", "FF4CAF5000000000", "FF4CAF5000000000", "FF4CAF5000000000"
        )

        enableEdgeToEdge()
        setContent {
            AppTheme {
                Surface(
                    modifier = Modifier.fillMaxSize(),
                    color = MaterialTheme.colorScheme.background
                ) {
                    // enableEdgeToEdge lets content draw under the system bars, so innerPadding
                    // keeps the settings clear of them.
                    Scaffold(
                    ) { innerPadding ->
                        CounterWidgetStyleSetting(
                            modifier = Modifier.padding(innerPadding),
                            event = selectedEvent,
                            widgetStyle = testWidgetStyle,
                            onDismiss = { finish() },
                            onSave = {
                                CoroutineScope(Dispatchers.Main).launch {
                                    // This scope is not bound to the activity, and finish() below
                                    // runs without waiting, so the coroutine outlives the
                                    // activity.
                                    withContext(Dispatchers.IO) {
                                    }
                                    delay(2000)
                                }
                                finish()
                            }
                        )
                    }
                }
            }
        }
    }
}
