/*
 * Application subclass that starts Koin dependency injection once per process in onCreate, adding
 * Android logging and the application context to whatever initKoin configures.
 */
package org.jalrovia.eventcounter

import android.app.Application
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.component.KoinComponent
import org.jalrovia.eventcounter.di.initKoin

class EventCounterApplication : Application(), KoinComponent {
    override fun onCreate() {
        super.onCreate()
        
        // Initialize Koin with Android-specific modules
        initKoin {
            // Android-specific configuration
            androidLogger()
            androidContext(this@EventCounterApplication)
        }
    }
}
