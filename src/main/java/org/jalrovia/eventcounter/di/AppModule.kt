/*
 * Joins the shared commonModule and the Android platformModule into one Koin module list.
 */
package org.jalrovia.eventcounter.di

import org.koin.core.module.Module

// DI 語法
fun appModule(): List<Module> {
    return listOf(commonModule, platformModule())
}
