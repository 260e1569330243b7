package org.jalrovia.eventcounter.util

import android.app.Activity

/**
 * Each method forwards to the top-level function of the same name, passing the held Activity.
 */
class KMMStorage(val context: Activity) {
    fun getInt(key: String): Int {
        return getInt(context, key)
    }
    /**
     * putInt forwards to setInt.
     */
    fun putInt(key: String, value: Int) {
        setInt(context, key, value)
    }
    fun getData(key: String): String {
        return getData(context, key)
    }
    fun setData(key: String, value: String) {
        setData(context, key, value)
    }
    fun getArrayData(key: String): Array<CounterWidget> {
        return getArrayData(context, key)
    }
    fun setArrayData(key: String, value: Array<CounterWidget>) {
        setArrayData(context, key, value)
    }
    fun getListData(key: String): List<CounterWidget> {
        return getListData(context, key)
    }
    fun setListData(key: String, value: List<CounterWidget>) {
        setListData(context, key, value)
    }
}
