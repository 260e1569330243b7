// Stand-in for the Google Mobile Ads SDK (an ad service, not served here): only the members the
// app calls. It starts nothing and loads no ads.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static void initialize(Context context) {
    }
}
