package com.calnerex.app

import com.android.billingclient.api.BillingClient
import com.calnerex.app.ui.activity.SplashScreenActivity
import com.google.android.gms.ads.appopen.AppOpenAd
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import unnamed.AdManager
import unnamed.AppHost
import unnamed.AppOpenAdManager
import unnamed.BaseActivity
import unnamed.LifecycleImpl
import unnamed.ConsentManager
import unnamed.LifecycleState
import unnamed.Premium
import unnamed.PremiumAccess

@RunWith(RobolectricTestRunner::class)
class AppOpenAdReturnTest {
    private val app = RuntimeEnvironment.getApplication() as CalneRexApplication

    @Test
    fun appOpenAdShowsOnReturnAfterThirtySecondsUnlessSkippedPremiumStaleOrOnTheSplash() {
        // a fresh process in the background: no activity of earlier tests is still started, and only this
        // test's Application observes the process (the Applications of earlier tests would take the skip flag)
        while (AppHost.lifecycle.currentState >= LifecycleState.STARTED) AppHost.activityStopped()
        val observers = LifecycleImpl::class.java.getDeclaredField("observers").apply { isAccessible = true }.get(AppHost.lifecycle)
        (observers as MutableList<*>).removeAll { it is CalneRexApplication && it !== app }
        ConsentManager.canRequestAds.value = true
        AdManager.appOpenAdUnitId = "app-open-local"
        BillingClient.purchases.clear()
        Premium.init(app)
        PremiumAccess.setBonusPremiumUntil(0)
        val manager = app.appOpenAdManager
        try {
            val screen = Robolectric.buildActivity(BaseActivity::class.java).setup()
            AppOpenAdManager.loadAd(manager, app)
            // leaves for the given time and comes back; true when the loaded ad was shown
            fun returnAfter(ms: Long): Boolean {
                val ad: AppOpenAd = manager.appOpenAd!!
                screen.pause().stop()
                app.backgroundTimestamp -= ms
                screen.restart().resume()
                return ad.fullScreenContentCallback != null
            }
            assertFalse(returnAfter(20_000))
            val first = manager.appOpenAd
            assertTrue(returnAfter(31_000))
            // shown and dismissed: the next ad is loaded in its place
            assertNotSame(first, manager.appOpenAd)

            AppOpenAdManager.skipNextAppOpenAdShow = true
            assertFalse(returnAfter(31_000))
            assertFalse(AppOpenAdManager.skipNextAppOpenAdShow)
            assertTrue(returnAfter(31_000))

            BillingClient.purchases.add("premium_monthly")
            Premium.init(app)
            assertFalse(returnAfter(31_000))
            BillingClient.purchases.clear()
            Premium.init(app)

            manager.loadTime -= 5 * 60 * 60 * 1000L
            val stale = manager.appOpenAd
            assertFalse(returnAfter(31_000))
            assertNotSame(stale, manager.appOpenAd)

            // coming back through the launcher: the splash is the started activity
            val ad = manager.appOpenAd!!
            screen.pause().stop()
            app.backgroundTimestamp -= 31_000
            Robolectric.buildActivity(SplashScreenActivity::class.java).setup()
            assertNull(ad.fullScreenContentCallback)
        } finally {
            AdManager.appOpenAdUnitId = ""
            ConsentManager.canRequestAds.value = false
        }
    }
}
