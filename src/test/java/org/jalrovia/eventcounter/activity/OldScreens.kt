package org.jalrovia.eventcounter.activity

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.Shadows.shadowOf

/** The texts of the shown TextViews under this view. */
fun View.texts(): List<String> = when {
    visibility != View.VISIBLE -> emptyList()
    this is TextView -> listOf(text.toString())
    this is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
    else -> emptyList()
}

/** The shown views under this view, itself first. */
fun View.shownViews(): List<View> = when {
    visibility != View.VISIBLE -> emptyList()
    this is ViewGroup -> listOf(this) + (0 until childCount).flatMap { getChildAt(it).shownViews() }
    else -> listOf(this)
}

/** The shown views of type [T] under this view. */
inline fun <reified T : View> View.shown(): List<T> = shownViews().filterIsInstance<T>()

fun idleMain() = shadowOf(Looper.getMainLooper()).idle()

/** The view with [id] in this activity's window. */
fun <T : View> android.app.Activity.find(id: Int): T = window.findViewById<T>(id)!!
