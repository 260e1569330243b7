package org.jalrovia.eventcounter.di

import org.jalrovia.eventcounter.data.datasource.LocalDataSource
import org.jalrovia.eventcounter.data.datasource.LocalDataSourceImpl
import org.jalrovia.eventcounter.data.datasource.OldDataSource
import org.jalrovia.eventcounter.data.repository.CounterWidgetRepository
import org.jalrovia.eventcounter.data.repository.CounterWidgetRepositoryImpl
import org.jalrovia.eventcounter.data.repository.WidgetRepository
import org.jalrovia.eventcounter.data.repository.WidgetRepositoryImpl
import org.jalrovia.eventcounter.viewmodel.CounterWidgetViewModel
import org.koin.core.context.startKoin
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.KoinAppDeclaration
import org.koin.dsl.module

/**
 * Bindings shared by every platform; the database and the older data come from platformModule.
 */
val commonModule = module {
    single<LocalDataSource> { LocalDataSourceImpl(get()) }
    single<CounterWidgetRepository> { CounterWidgetRepositoryImpl(get()) }
    single<WidgetRepository> { WidgetRepositoryImpl(get()) }
    single { OldDataSource(get()) }
    viewModel { CounterWidgetViewModel(get()) }
}

/**
 * Starts Koin with the app's modules; config adds the platform's own settings, such as the context.
 */
fun initKoin(config: KoinAppDeclaration = {}) {
    startKoin {
        config()
        modules(appModule())
    }
}
