// Stand-in for Google Analytics v2's EasyTracker (an analytics service, not served here): the
// screens report their start and stop to it, and nothing is sent anywhere.
package com.google.analytics.tracking.android;

import android.app.Activity;

public class EasyTracker {
    private static final EasyTracker INSTANCE = new EasyTracker();

    public static EasyTracker getInstance() {
        return INSTANCE;
    }

    public void activityStart(Activity activity) {
    }

    public void activityStop(Activity activity) {
    }
}
