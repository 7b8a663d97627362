// Stand-in for the Mobile Ads SDK's full-screen ad callback and error (served only as an AAR).
package com.google.android.gms.ads

open class FullScreenContentCallback {
    open fun onAdShowedFullScreenContent() {}
    open fun onAdDismissedFullScreenContent() {}
    open fun onAdFailedToShowFullScreenContent(error: AdError) {}
}

class AdError(val code: Int, val message: String)
