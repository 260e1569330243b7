/*
 * Entry activity that starts the AdMob SDK, turns on edge-to-edge drawing, and shows App with
 * helpers bound to this activity.
 */
package org.jalrovia.eventcounter

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.enableEdgeToEdge
import androidx.activity.compose.setContent
import com.google.android.gms.ads.MobileAds
import org.jalrovia.eventcounter.util.InteropExampleImpl

class AppActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Initialize Google AdMob SDK
        MobileAds.initialize(this)
        // Runs before setContent, and App pads its surface for the status bar to match.
        enableEdgeToEdge()
        setContent {
            App(
                platformContext = ContextFactory(this),
                interopExample = InteropExampleImpl(this),
            )
        }
    }
}
