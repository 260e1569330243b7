/*
 * Integer values are kept by key in the activity's private SharedPreferences; setInt writes
 * through an editor and getInt reads the same store back.
 */
package org.jalrovia.eventcounter.util

import android.app.Activity
import android.content.Context

fun Activity.getInt(key: String): Int {
    val sharedPreferences = getSharedPreferences("", Context.MODE_PRIVATE)
    // A key that was never set returns -1, so a stored -1 looks the same as a missing key.
    return sharedPreferences.getInt(key, -1)
}

fun Activity.setInt(key: String, value: Int) {
    val sharedPreferences = getSharedPreferences("", Context.MODE_PRIVATE)
    val editor = sharedPreferences.edit()
    editor.putInt(key, value)
    // apply updates the in-memory preferences at once and writes to disk in the background, so a
    // following getInt already sees the value.
    editor.apply()
}


fun Activity.setData(key: String, value: String) {
}

fun Activity.getData(key: String): String {
    return "image"
}

fun Activity.setListData(key: String, value: List<CounterWidget>) {
}

fun Activity.getListData(key: String): List<CounterWidget> {
    TODO("Not yet implemented")
}

fun Activity.setArrayData(key: String, value: Array<CounterWidget>) {
}

fun Activity.getArrayData(key: String): Array<CounterWidget> {
    return arrayOf(
        CounterWidget("1", "CounterWidget", 0L, "ffffffff"),
        CounterWidget("1", "CounterWidget", 0L, "ffffffff")
    )
}
