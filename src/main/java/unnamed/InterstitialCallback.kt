package unnamed

import android.app.Activity
import com.google.android.gms.ads.FullScreenContentCallback

/** A shown interstitial: once closed it is used up, so the next one is loaded, then onClosed runs. */
class InterstitialCallback(private val activity: Activity, private val onClosed: () -> Unit) : FullScreenContentCallback() {
    override fun onAdDismissedFullScreenContent() {
        AdManager.interstitialAd = null
        AdManager.loadInterstitial(activity)
        onClosed()
    }
}
