/*
 * Wraps an Activity and forwards each int, string and CounterWidget array or list read and write
 * to a same-named call on it, keyed by a string.
 */
package org.jalrovia.eventcounter.util

import android.app.Activity

class KMMStorage(val context: Activity) {
    fun getInt(key: String): Int {
        return context.getInt(key)
    }
    fun putInt(key: String, value: Int) {
        context.setInt(key, value)
    }
    fun getData(key: String): String {
        return context.getData(key)
    }
    fun setData(key: String, value: String) {
        context.setData(key, value)
    }
    /**
     * Array and list forms use separate Activity calls, even under the same key.
     */
    fun getArrayData(key: String): Array<CounterWidget> {
        return context.getArrayData(key)
    }
    fun setArrayData(key: String, value: Array<CounterWidget>) {
        context.setArrayData(key, value)
    }
    fun getListData(key: String): List<CounterWidget> {
        return context.getListData(key)
    }
    fun setListData(key: String, value: List<CounterWidget>) {
        context.setListData(key, value)
    }
}
