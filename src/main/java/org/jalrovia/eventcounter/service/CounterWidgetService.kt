package org.jalrovia.eventcounter.service

import android.app.Service
import android.content.Intent
import android.os.Handler
import android.os.HandlerThread
import android.os.IBinder
import android.os.Looper
import android.os.Message
import android.os.Process
import android.widget.Toast

/**
 * 在背景執行緒（HandlerThread）模擬耗時工作，完成後自行停止的 Service
 */
class CounterWidgetService : Service() {
    private var serviceLooper: Looper? = null
    private var serviceHandler: ServiceHandler? = null

    /**
     * inner ~ Java 內部類別
     */
    private inner class ServiceHandler(looper: Looper) : Handler(looper) {
        /**
         * Runs on the HandlerThread, so the sleep blocks only that thread. Queued start requests
         * are handled one at a time, in order.
         */
        override fun handleMessage(msg: Message) {
            try {
                // 模擬工作
                Thread.sleep(10000)
            } catch (e: InterruptedException) {
                // Restore interrupt status.
                Thread.currentThread().interrupt()
            }

            // Stops the service only if msg.arg1 is the latest start ID. A newer start keeps it
            // running for that job.
            stopSelf(msg.arg1)
        }
    }

    /**
     * 由系統調用（ex startService）
     * 此處創建 Handler
     */
    override fun onCreate() {
        /**
         * 用 HandlerThread 創建一個非 UI 線程，
         * 用來執行由 onStartCommand 發送的 Message，
         * 進而執行耗時操作，而不影響 UI
         */
        HandlerThread("ServiceStartArguments", Process.THREAD_PRIORITY_BACKGROUND).apply {
            // The thread must be started before its looper is read, or looper is null.
            start()
            // 取得 HandlerThread 內的 Looper
            serviceLooper = looper
            // 用 serviceLooper 創建 serviceHandler，由它執行要在 HandlerThread 內完成的工作
            serviceHandler = ServiceHandler(looper)
        }
    }

    /**
     * 由系統調用（ex startService），執行時以 Toast 顯示 "service starting"
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Toast.makeText(this, "service starting", Toast.LENGTH_SHORT).show()

        /**
         * For each start request, send a message to start a job and deliver the
         * start ID so we know which request we're stopping when we finish the job
         * 該函式尾端的 return 選項:
         * - START_NOT_STICKY: 執行被系統強制中斷則不重新執行
         * - START_STICKY: 若被強制中斷，則系統保留 startService，intent 為 null
         * - START_REDELIVER_INTENT: 若被強制中斷，則系統保留 startService 和 intent
         */
        serviceHandler?.obtainMessage()?.also { msg ->
            msg.arg1 = startId
            serviceHandler?.sendMessage(msg)
        }

        // If we get killed, after returning from here, restart
        return START_STICKY
    }

    override fun onBind(intent: Intent): IBinder? {
        // We don't provide binding, so return null
        return null
    }

    override fun onDestroy() {
        // Ends the HandlerThread that onCreate started; a later start creates a new one.
        serviceLooper?.quit()
        Toast.makeText(this, "service done", Toast.LENGTH_SHORT).show()
    }
}
