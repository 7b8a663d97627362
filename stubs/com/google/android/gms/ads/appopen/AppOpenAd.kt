// Stand-in for the Mobile Ads SDK's app-open ad (served only as an AAR): a load hands back an ad of the
// requested unit.
package com.google.android.gms.ads.appopen

import android.content.Context
import com.google.android.gms.ads.AdRequest

class AppOpenAd private constructor(val adUnitId: String) {
    abstract class AppOpenAdLoadCallback {
        abstract fun onAdLoaded(ad: AppOpenAd)
    }

    companion object {
        @JvmStatic
        fun load(context: Context, adUnitId: String, request: AdRequest, callback: AppOpenAdLoadCallback) = callback.onAdLoaded(AppOpenAd(adUnitId))
    }
}
