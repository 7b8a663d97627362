package unnamed

import android.app.Activity
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform
import kotlinx.coroutines.flow.MutableStateFlow

/** The ads consent (UMP): updates the consent info, shows the form where it is required, and publishes whether ads may be requested. */
object ConsentManager {
    @JvmField
    val canRequestAds = MutableStateFlow(false)

    /** The consent status (ConsentInformation.ConsentStatus) the last request left. */
    @JvmField
    val state = ObservableValue(null)

    @JvmStatic
    fun requestConsent(activity: Activity, callback: ConsentCallback) {
        val info = UserMessagingPlatform.getConsentInformation(activity)
        val done = {
            canRequestAds.value = info.canRequestAds()
            state.set(info.consentStatus)
            callback()
        }
        info.requestConsentInfoUpdate(activity, ConsentRequestParameters.Builder().build(), {
            UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity) { done() }
        }, { done() })
    }
}
