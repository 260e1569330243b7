/*
 * Embeds a Google AdMob banner in Compose by wrapping an AdView in AndroidView, stretched to full
 * width.
 */
package org.jalrovia.eventcounter

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView

@Composable
fun AdMobBanner(modifier: Modifier) {
    AndroidView(
        factory = { context ->
            AdView(context).apply {
                setAdSize(AdSize.BANNER)
                adUnitId = "YOUR_AD_UNIT_ID"
                // The factory runs only when the view is first created, so this request is sent
                // once rather than on every recomposition.
                loadAd(AdRequest.Builder().build())
            }
        },
        modifier = modifier.fillMaxWidth()
    )
}
