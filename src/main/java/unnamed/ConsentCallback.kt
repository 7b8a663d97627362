package unnamed

import android.app.Activity

/** Runs when the consent flow ends (kind 0): ads are set up only if consent allows requesting them. */
class ConsentCallback(private val activity: Activity, private val kind: Byte) : () -> Unit {
    override fun invoke() {
        if (ConsentManager.canRequestAds.value) AdManager.loadConfigAndInitialize(activity)
    }
}

/** Runs when the privacy-options form closes: ads follow the consent the user left. */
class ConsentFormListener(private val activity: Activity, private val kind: Byte) : com.google.android.ump.ConsentForm.OnConsentFormDismissedListener {
    override fun onConsentFormDismissed(error: com.google.android.ump.FormError?) {
        ConsentManager.canRequestAds.value = com.google.android.ump.UserMessagingPlatform.getConsentInformation(activity).canRequestAds()
        ConsentCallback(activity, kind)()
    }
}
