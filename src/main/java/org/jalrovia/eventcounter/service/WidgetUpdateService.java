package org.jalrovia.eventcounter.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import org.jalrovia.eventcounter.utility.WidgetStyleUtils;

/**
 * Keeps the older home-screen widgets current: they are redrawn every minute (TIME_TICK, which
 * only receivers registered in code get) and on the "EVENT_COUNTER_WIDGET_UPDATE" broadcast that
 * follows a change to an event or a style.
 */
public class WidgetUpdateService extends Service {
    private static boolean running = false;

    public static boolean isRunning() {
        return running;
    }

    private final BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            WidgetStyleUtils.updateAppWidgetData(context);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        running = true;
        IntentFilter filter = new IntentFilter(Intent.ACTION_TIME_TICK);
        filter.addAction("EVENT_COUNTER_WIDGET_UPDATE");
        registerReceiver(updateReceiver, filter);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        WidgetStyleUtils.updateAppWidgetData(this);
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(updateReceiver);
        running = false;
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
