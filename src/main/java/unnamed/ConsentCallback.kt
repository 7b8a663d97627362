package unnamed

import android.app.Activity

/** Runs when the consent flow ends (kind 0): ads are set up only if consent allows requesting them. */
class ConsentCallback(private val activity: Activity, private val kind: Byte) : () -> Unit {
    override fun invoke() {
        if (ConsentManager.canRequestAds.value) AdManager.loadConfigAndInitialize(activity)
    }
}
