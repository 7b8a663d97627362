/*
 * Checks when ads may load. Consent through ConsentManager gates the SDK start and the
 * interstitial, and premium, whether bought or bonus, keeps the app-open ad from loading. setUp
 * puts the static consent, ad and billing state back to that of a fresh install, since these
 * objects keep their values across tests in the process. The consent test also holds the backend's
 * ad-config route, so it can check that the stored unit is used before the fetched units replace
 * it.
 */
package unnamed

import android.app.Activity
import com.android.billingclient.api.BillingClient
import com.calnerex.app.TestBackend
import com.calnerex.app.api.ApiClient
import com.google.android.ump.ConsentInformation
import com.google.android.ump.UserMessagingPlatform
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AdsTest {
    private val context = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        TestBackend.server
        ApiClient.initialize(context)
        // a fresh install: no stored consent, no ads state, an unpaid user without bonus
        UserMessagingPlatform.getConsentInformation(context).consentStatus = ConsentInformation.ConsentStatus.UNKNOWN
        // userAnswersForm decides whether the consent form counts as answered.
        UserMessagingPlatform.userAnswersForm = false
        ConsentManager.canRequestAds.value = false
        AdManager.configLoaded = false
        AdManager.sdkInitialized = false
        AdManager.interstitialAd = null
        BillingClient.purchases.clear()
        // Premium.init runs after the purchases are cleared, so the user starts unpaid.
        Premium.init(context)
        PremiumAccess.setBonusPremiumUntil(0)
    }

    @Test
    fun adsAreRequestedOnlyOnceConsentAllows() {
        val prefs = context.getSharedPreferences("ad_config_prefs", 0)
        // commit writes synchronously, so the stored unit is there before consent is requested.
        prefs.edit().putString("interstitial_ad_unit_id", "interstitial-stored").commit()
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

        // the user leaves the consent form unanswered
        ConsentManager.requestConsent(activity, ConsentCallback(activity, 0))
        assertFalse(ConsentManager.canRequestAds.value)
        assertFalse(AdManager.configLoaded)
        AdManager.loadInterstitial(activity)
        // With consent missing, no interstitial loads even when one is requested.
        assertNull(AdManager.interstitialAd)

        UserMessagingPlatform.userAnswersForm = true
        // api/ad-config answers only once the consent is through, so its units can't overtake the stored one
        TestBackend.server.hold("api/ad-config")
        try {
            ConsentManager.requestConsent(activity, ConsentCallback(activity, 0))
            assertTrue(ConsentManager.canRequestAds.value)
            // the SDK is initialised and an interstitial of the stored unit is loaded ahead
            assertEquals("interstitial-stored", AdManager.interstitialAd!!.adUnitId)
        } finally {
            // The route is released in finally, so a failed check doesn't leave it held for later
            // tests.
            TestBackend.server.release("api/ad-config")
        }
        // the ad units of api/ad-config are stored for the next start
        val deadline = System.currentTimeMillis() + 10_000
        // The fetched units arrive asynchronously, so the preferences are polled every 20 ms for
        // up to 10 seconds.
        while (prefs.getString("interstitial_ad_unit_id", "") != "interstitial-local" && System.currentTimeMillis() < deadline) Thread.sleep(20)
        assertEquals("interstitial-local", prefs.getString("interstitial_ad_unit_id", ""))
        assertEquals("app-open-local", prefs.getString("app_open_ad_unit_id", ""))
    }

    @Test
    fun appOpenAdLoadsOnlyForNonPremiumAndIsRenewedAfterFourHours() {
        ConsentManager.canRequestAds.value = true
        AdManager.appOpenAdUnitId = "app-open-local"
        val manager = AppOpenAdManager()

        BillingClient.purchases.add("premium_monthly")
        // Premium.init runs again after each change to the purchases so that it sees the change.
        Premium.init(context)
        AppOpenAdManager.loadAd(manager, context)
        assertNull(manager.appOpenAd)
        BillingClient.purchases.clear()
        Premium.init(context)
        // A bonus ending a day from now counts as premium as well.
        PremiumAccess.setBonusPremiumUntil(System.currentTimeMillis() + 86_400_000L)
        AppOpenAdManager.loadAd(manager, context)
        assertNull(manager.appOpenAd)
        PremiumAccess.setBonusPremiumUntil(0)

        AppOpenAdManager.loadAd(manager, context)
        val first = manager.appOpenAd
        assertNotNull(first)
        AppOpenAdManager.loadAd(manager, context)
        // A second load while the ad is fresh keeps the same ad.
        assertSame(first, manager.appOpenAd)
        // Moving the load time back 5 hours makes the ad older than four hours, so the next load
        // replaces it.
        manager.loadTime -= 5 * 60 * 60 * 1000L
        AppOpenAdManager.loadAd(manager, context)
        assertNotSame(first, manager.appOpenAd)
    }
}
