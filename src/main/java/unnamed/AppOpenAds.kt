package unnamed

import android.app.Activity
import com.calnerex.app.ui.activity.SplashScreenActivity
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener

/** Once the ads SDK is up, the splash loads its app-open ad (unless premium, ads are off or no unit is set), then goes on. */
class AdInitCallback(private val splash: SplashScreenActivity, private val kind: Byte) : OnInitializationCompleteListener {
    override fun onInitializationComplete(status: InitializationStatus) {
        if (!AdManager.isAdsEnabled() || AdManager.appOpenAdUnitId.isBlank()) return splash.showAdOrNavigate()
        splash.adLoading = true
        AppOpenAd.load(splash, AdManager.appOpenAdUnitId, AdRequest.Builder().build(), object : AppOpenAd.AppOpenAdLoadCallback() {
            override fun onAdLoaded(ad: AppOpenAd) {
                splash.appOpenAd = ad
                splash.adLoading = false
                splash.showAdOrNavigate()
            }
        })
    }
}

/** The splash's ad: once it is dismissed or fails to show, the splash goes on to the main screen. */
class AppOpenAdCallback(private val splash: SplashScreenActivity) : FullScreenContentCallback() {
    override fun onAdDismissedFullScreenContent() {
        splash.appOpenAd = null
        splash.navigateToMain()
    }

    override fun onAdFailedToShowFullScreenContent(error: AdError) {
        splash.appOpenAd = null
        splash.navigateToMain()
    }
}

/** The end of an app-open ad's turn on return to the app (kind 10): the next ad is loaded for the next return. */
class AdDisplayTask(private val kind: Byte, private val manager: AppOpenAdManager, private val activity: Activity, private val shown: Boolean) {
    fun complete() = AppOpenAdManager.loadAd(manager, activity)
}

/** The app-open ad on return: once it is dismissed or fails to show, it is used up and its turn ends. */
class AdFullScreenCallback(private val manager: AppOpenAdManager, private val task: AdDisplayTask, private val kind: Byte) : FullScreenContentCallback() {
    override fun onAdDismissedFullScreenContent() = done()

    override fun onAdFailedToShowFullScreenContent(error: AdError) = done()

    private fun done() {
        manager.appOpenAd = null
        manager.isShowing = false
        task.complete()
    }
}
