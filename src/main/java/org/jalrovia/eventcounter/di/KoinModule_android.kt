/*
 * Declares the Android-side Koin module, which registers four singletons: AppDatabase,
 * OldEventData, OldEventDatabase and AppVersion. Each one is built from the Android Context that
 * Koin must already hold.
 */
package org.jalrovia.eventcounter.di

import android.content.Context
import org.koin.core.module.Module
import org.koin.dsl.module
import org.jalrovia.eventcounter.dao.OldEventData
import org.jalrovia.eventcounter.dao.OldEventDatabase
import org.jalrovia.eventcounter.dao.getOldEventCounterDataSource
import org.jalrovia.eventcounter.dao.getOldEventData
import org.jalrovia.eventcounter.database.AppDatabase
import org.jalrovia.eventcounter.db.getDatabaseBuilder
import org.jalrovia.eventcounter.util.AppVersion
import org.jalrovia.eventcounter.util.getVersionName

fun platformModule(): Module {
    return module {
        // With single, Koin runs this builder only on the first request and then hands every
        // caller that same instance.
        single<AppDatabase> {
            // get<Context>() throws if no Context was registered before this module is used.
            getDatabaseBuilder(ctx = get<Context>())
        }

        single<OldEventData> {
            getOldEventData(context = get<Context>())
        }

        single<OldEventDatabase> {
            getOldEventCounterDataSource(context = get<Context>())
        }

        // The version is read once, and the result is then shared as a singleton.
        single<AppVersion> {
            getVersionName(get<Context>())
        }
    }
}
