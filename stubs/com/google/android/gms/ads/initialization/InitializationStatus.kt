// Stand-in for the Mobile Ads SDK's initialisation callback types (served only as an AAR).
package com.google.android.gms.ads.initialization

class InitializationStatus

fun interface OnInitializationCompleteListener {
    fun onInitializationComplete(status: InitializationStatus)
}
