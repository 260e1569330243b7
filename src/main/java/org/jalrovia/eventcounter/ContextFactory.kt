/*
 * Wraps a ComponentActivity and exposes its base context, its application and the activity itself,
 * each typed as Any.
 */
package org.jalrovia.eventcounter

import androidx.activity.ComponentActivity

class ContextFactory(
    private val activity: ComponentActivity
) {
    val context: Any
        get() = activity.baseContext

    val application: Any
        get() = activity.application

    fun getActivity(): Any = activity
}
