/*
 * Robolectric tests drive the splash screen, the main activity and the application start through
 * real activity lifecycles, with the main looper idled by hand so that posted work runs before
 * each assertion. Singletons such as AdManager, ConsentManager, VpnController, UsageHistoryStore
 * and the BillingClient purchase list outlive a single test, so the @After method and each test's
 * own setup reset the parts they touch. TestBackend serves the ad units, links and update config;
 * tests that change its data put the old values back in finally blocks. Helpers find views by
 * their visible text, click them and read the activity the screen started next.
 */
package com.calnerex.app

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.telephony.TelephonyManager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.android.billingclient.api.BillingClient
import com.calnerex.app.ui.activity.SplashScreenActivity
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.ump.ConsentInformation
import com.google.android.ump.UserMessagingPlatform
import com.google.firebase.messaging.TopicsSubscriber
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowNetworkCapabilities
import unnamed.ActivityBlock
import unnamed.AdManager
import unnamed.AppHost
import unnamed.AppLinksPrefs
import unnamed.AppOpenAdManager
import unnamed.AppUpdateState
import unnamed.CapabilityNetworkCallback
import unnamed.ConsentManager
import unnamed.CountryResolver
import unnamed.DefaultNetworkCallback
import unnamed.LifecycleImpl
import unnamed.LifecycleState
import unnamed.NetworkStateMonitor
import unnamed.Premium
import unnamed.PremiumAccess
import unnamed.ServerHealthReporter
import unnamed.SplashContent
import unnamed.UsageHistoryStore
import unnamed.VpnController
import unnamed.VpnNetworkCallback
import unnamed.VpnState
import unnamed.VpnStatsReceiver
import unnamed.VpnTestHost
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    private val app = RuntimeEnvironment.getApplication() as CalneRexApplication

    /**
     * Flattens the view tree depth-first, each parent before its children, so press and the text
     * lookups can search every view under the decor view.
     */
    private fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

    private fun Activity.press(text: String) {
        // single fails the test when no TextView, or more than one, shows exactly this text; the
        // loop then climbs to the nearest ancestor with a click listener, since a label inside a
        // clickable row often has none of its own.
        var view: View = views(window.decorView).single { it is TextView && it.text.toString() == text }
        while (!view.hasOnClickListeners()) view = view.parent as View
        view.performClick()
        // Idling the main looper runs whatever the click posted before the test goes on.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * setup runs the splash through create, start and resume, with the open_screen extra put on
     * the intent even when it is null.
     */
    private fun launch(openScreen: String?) = Robolectric.buildActivity(SplashScreenActivity::class.java,
        Intent(app, SplashScreenActivity::class.java).putExtra("open_screen", openScreen)).setup().get()

    /**
     * Robolectric hands out each started activity once, so a second call returns the next one, or
     * null when the screen started nothing.
     */
    private fun started(activity: SplashScreenActivity) = shadowOf(activity).nextStartedActivity

    /**
     * Puts consent, the ad permission and the purchase list back to none, so no test inherits
     * consent or premium from the one before.
     */
    @After
    fun noConsentNorPurchase() {
        UserMessagingPlatform.userAnswersForm = false
        UserMessagingPlatform.getConsentInformation(app).consentStatus = ConsentInformation.ConsentStatus.UNKNOWN
        ConsentManager.canRequestAds.value = false
        BillingClient.purchases.clear()
    }

    /** From the launcher on a fresh install (no ad units stored or known), the user answers the consent form: home. */
    private fun firstStart(): ActivityController<MainActivity> {
        // Clears every loaded ad and unit id, and the bonus premium below, so only the config
        // fetched on this start can supply unit ids.
        AdManager.configLoaded = false
        AdManager.sdkInitialized = false
        AdManager.interstitialAd = null
        AdManager.interstitialAdUnitId = ""
        AdManager.appOpenAdUnitId = ""
        PremiumAccess.setBonusPremiumUntil(0)
        // The consent form will come back answered when the splash asks for it.
        UserMessagingPlatform.userAnswersForm = true
        val splash = Robolectric.buildActivity(SplashScreenActivity::class.java).setup()
        // The language picker only appears once the splash delay has passed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SplashContent.DELAY_MS))
        splash.get().press("English")
        splash.get().press("Continue")
        // Main is built from the intent the splash started; the splash is then torn down so main
        // is the only started activity.
        val main = Robolectric.buildActivity(MainActivity::class.java, started(splash.get())).setup()
        splash.pause().stop().destroy()
        return main
    }

    @Test
    fun aConnectOnHomeOfAFirstStartShowsTheInterstitialOfTheFetchedUnitUnlessPremium() {
        val vpn = VpnTestHost.start()
        val main = firstStart().get()
        val connectButton = { main.window.decorView.findViewWithTag<View>("connectButton").performClick() }
        // the units of api/ad-config reach the ads in this process, and an interstitial loads ahead
        assertTrue(VpnTestHost.idleUntil { AdManager.interstitialAd != null })
        val first = AdManager.interstitialAd!!
        assertEquals("interstitial-local", first.adUnitId)
        connectButton()
        assertTrue(VpnTestHost.idleUntil { vpn.state.value == VpnState.CONNECTED })
        // Right after CONNECTED the interstitial has no content callback yet, so it has not been
        // shown; the callback only appears after further idling.
        assertNull(first.fullScreenContentCallback)
        VpnTestHost.idle(3)
        // shown and closed: the next one is loaded in its place
        assertNotNull(first.fullScreenContentCallback)
        val second = AdManager.interstitialAd!!
        assertNotSame(first, second)

        connectButton()
        VpnTestHost.runStartedActivity()
        // Adding the purchase and running Premium.init again makes the user premium, so this
        // connect must leave the second interstitial unshown.
        BillingClient.purchases.add("premium_monthly")
        Premium.init(app)
        connectButton()
        assertTrue(VpnTestHost.idleUntil { vpn.state.value == VpnState.CONNECTED })
        VpnTestHost.idle(5)
        assertNull(second.fullScreenContentCallback)
    }

    @Test
    fun onAFirstStartAnAppOpenAdOfTheFetchedUnitShowsOnReturnAfterThirtySecondsUnlessSkippedPremiumStaleOrOnTheSplash() {
        // no activity of earlier tests is still started, and only this test's Application observes the process
        // (the Applications of earlier tests would take the skip flag)
        while (AppHost.lifecycle.currentState >= LifecycleState.STARTED) AppHost.activityStopped()
        // Reflection reaches the lifecycle's private observer list so that Applications built by
        // earlier tests can be dropped from it.
        val observers = LifecycleImpl::class.java.getDeclaredField("observers").apply { isAccessible = true }.get(AppHost.lifecycle)
        (observers as MutableList<*>).removeAll { it is CalneRexApplication && it !== app }
        val screen = firstStart()
        // Waits until the fetched config has set the app-open unit id.
        assertTrue(VpnTestHost.idleUntil { AdManager.appOpenAdUnitId == "app-open-local" })
        val manager = app.appOpenAdManager
        // leaves for the given time and comes back; true when the ad loaded before was shown
        fun returnAfter(ms: Long): Boolean {
            val ad: AppOpenAd? = manager.appOpenAd
            screen.pause().stop()
            app.backgroundTimestamp -= ms
            screen.restart().resume()
            return ad?.fullScreenContentCallback != null
        }
        // none is loaded yet: this return loads one of the fetched unit for the next
        assertFalse(returnAfter(31_000))
        assertEquals("app-open-local", manager.appOpenAd!!.adUnitId)
        // 20 seconds away is under the thirty-second threshold, so the loaded ad stays unshown.
        assertFalse(returnAfter(20_000))
        val first = manager.appOpenAd
        // 31 seconds passes the threshold, so the ad loaded on the earlier return is shown.
        assertTrue(returnAfter(31_000))
        // shown and dismissed: the next ad is loaded in its place
        assertNotSame(first, manager.appOpenAd)

        // The skip flag suppresses exactly one return and is cleared by it, so the return after it
        // shows again.
        AppOpenAdManager.skipNextAppOpenAdShow = true
        assertFalse(returnAfter(31_000))
        assertFalse(AppOpenAdManager.skipNextAppOpenAdShow)
        assertTrue(returnAfter(31_000))

        // While premium, no ad shows; clearing the purchase and running init again restores a
        // non-premium user for the rest of the test.
        BillingClient.purchases.add("premium_monthly")
        Premium.init(app)
        assertFalse(returnAfter(31_000))
        BillingClient.purchases.clear()
        Premium.init(app)

        // Moving loadTime back five hours makes the loaded ad stale: the return does not show it
        // and a fresh one is loaded in its place.
        manager.loadTime -= 5 * 60 * 60 * 1000L
        val stale = manager.appOpenAd
        assertFalse(returnAfter(31_000))
        assertNotSame(stale, manager.appOpenAd)

        // coming back through the launcher: the splash is the started activity
        val ad = manager.appOpenAd!!
        // The same thirty-one-second absence, but the return goes through a new splash rather than
        // resuming main, so the loaded ad must stay unshown.
        screen.pause().stop()
        app.backgroundTimestamp -= 31_000
        Robolectric.buildActivity(SplashScreenActivity::class.java).setup()
        assertNull(ad.fullScreenContentCallback)
    }

    @Test
    fun firstLaunchShowsTheLanguagePickerAndGoesOnToTheMainActivityWithTheChoiceStored() {
        val splash = launch(null)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SplashContent.DELAY_MS))
        // Until a language is picked, the splash starts nothing.
        assertNull(started(splash))
        splash.press("Deutsch")
        splash.press("Continue")

        val prefs = app.getSharedPreferences("app_language_prefs", 0)
        // Picking Deutsch stores its code, de, together with the language_chosen flag.
        assertEquals("de", prefs.getString("selected_language", null))
        assertTrue(prefs.getBoolean("language_chosen", false))
        assertEquals(MainActivity::class.java.name, started(splash).component!!.className)
        // The splash finishes itself after handing over to main.
        assertTrue(splash.isFinishing)
    }

    @Test
    fun laterLaunchesWaitForTheSplashDelayAndAPendingAdThenPassOnOnlyTheNotificationsScreen() {
        // With a language already chosen, the picker is skipped and the splash goes straight on
        // after its delay.
        app.getSharedPreferences("app_language_prefs", 0).edit().putBoolean("language_chosen", true).apply()
        val splash = launch("notifications")
        // adLoading holds the splash past its delay; once it is cleared, showAdOrNavigate is
        // called by hand to move on.
        splash.adLoading = true
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SplashContent.DELAY_MS))
        assertNull(started(splash))
        splash.adLoading = false
        splash.showAdOrNavigate()
        assertEquals("notifications", started(splash).getStringExtra("open_screen"))

        // Any other open_screen value, here settings, is dropped rather than passed to main.
        val other = launch("settings")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SplashContent.DELAY_MS))
        val intent = started(other)
        assertEquals(MainActivity::class.java.name, intent.component!!.className)
        assertFalse(intent.hasExtra("open_screen"))
    }

    @Test
    fun laterLaunchShowsTheLoadedAppOpenAdBeforeTheMainActivity() {
        app.getSharedPreferences("app_language_prefs", 0).edit().putBoolean("language_chosen", true).apply()
        // Ads are allowed and a unit id is set, so the splash loads an app-open ad as it is
        // created.
        ConsentManager.canRequestAds.value = true
        AdManager.appOpenAdUnitId = "app-open-unit"
        try {
            val splash = launch(null)
            assertEquals("app-open-unit", splash.appOpenAd!!.adUnitId)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SplashContent.DELAY_MS))
            // the stand-in's ad is dismissed as soon as it shows; its callback goes on to the main activity
            assertNull(splash.appOpenAd)
            assertEquals(MainActivity::class.java.name, started(splash).component!!.className)
        } finally {
            AdManager.appOpenAdUnitId = ""
            ConsentManager.canRequestAds.value = false
        }
    }

    @Test
    fun applicationStartRegistersOnceAndPublishesItsState() {
        // the app start Robolectric ran before this test loads the backend's links in the background: let them land first
        val settled = System.currentTimeMillis() + 10_000
        while (AppLinksPrefs.contactEmail != "mailto:support@localhost" && System.currentTimeMillis() < settled) Thread.sleep(20)
        // as on a fresh process: nothing registered or loaded yet
        VpnStatsReceiver.registered = false
        NetworkStateMonitor.started = false
        UsageHistoryStore.prefs = null
        VpnController.get(app).networkCallbackRegistered = false
        val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
        // With every callback and receiver removed, the counts below show that two onCreate calls
        // register each of them exactly once.
        shadowOf(connectivity).networkCallbacks.toList().forEach { connectivity.unregisterNetworkCallback(it) }
        shadowOf(app).registeredReceivers.toList().forEach { app.unregisterReceiver(it.broadcastReceiver) }
        NetworkStateMonitor.connected.value = false
        // The active network gets the internet capability and the SIM country becomes de, so start
        // should report a connection and resolve the country as DE.
        val internet = ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) }
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, internet)
        shadowOf(app.getSystemService(TelephonyManager::class.java)).setNetworkCountryIso("de")
        // One stored session; with UsageHistoryStore.prefs cleared above, the start must read this
        // list again, giving a history of size one.
        app.getSharedPreferences("fsi_usage_history", 0).edit()
            .putString("sessions", """[{"serverName":"Frankfurt","country":"DE","startMs":1,"endMs":2,"rxBytes":0,"txBytes":0}]""").apply()
        // A stored contact link that the failed backend fetch must leave in place.
        app.getSharedPreferences("app_links_config_prefs", 0).edit().putString("contact_email", "old@localhost").apply()
        UserMessagingPlatform.getConsentInformation(app).consentStatus = ConsentInformation.ConsentStatus.OBTAINED
        // Emptied so the announcements topic below can only come from this start.
        TopicsSubscriber.topics.clear()

        // the first start can't reach the backend (wrong key), so the stored link stays over the built-in one
        System.setProperty("nativeconfig.apiKey", "not-the-key")
        // The finally restores the correct key before the second onCreate.
        try {
            app.onCreate()
            assertEquals("mailto:old@localhost", AppLinksPrefs.contactEmail)
        } finally {
            System.setProperty("nativeconfig.apiKey", TestBackend.API_KEY)
        }
        // This second start reaches the backend; the registration counts below check that it added
        // nothing twice.
        app.onCreate()

        assertEquals(1, shadowOf(app).registeredReceivers.count { it.intentFilter.hasAction("top.welrovik.app.VPN_STATS") })
        val callbacks = shadowOf(connectivity).networkCallbacks
        for (type in listOf(VpnNetworkCallback::class.java, DefaultNetworkCallback::class.java, CapabilityNetworkCallback::class.java)) {
            assertEquals(type.simpleName, 1, callbacks.count { type.isInstance(it) })
        }
        assertEquals(1, UsageHistoryStore.sessions.value.size)
        assertTrue(NetworkStateMonitor.connected.value)
        assertEquals("DE", CountryResolver.countryCode)
        assertNotNull(ServerHealthReporter.pendingJob)
        assertTrue(ConsentManager.canRequestAds.value)
        assertTrue("announcements" in TopicsSubscriber.topics)
        // the backend's links replace the stored and built-in ones
        val deadline = System.currentTimeMillis() + 10_000
        while (AppLinksPrefs.contactEmail != "mailto:support@localhost" && System.currentTimeMillis() < deadline) Thread.sleep(20)
        assertEquals("mailto:support@localhost", AppLinksPrefs.contactEmail)
        // rateUrl must equal the value the test backend serves.
        assertEquals(TestBackend.server.data().getAsJsonObject("appLinksConfig").get("rateUrl").asString, AppLinksPrefs.rateUrl)
        // Consent is cleared again so that later tests start without it.
        UserMessagingPlatform.getConsentInformation(app).consentStatus = ConsentInformation.ConsentStatus.UNKNOWN
        ConsentManager.canRequestAds.value = false
    }

    private fun startMain() = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    private val updateMessage get() = TestBackend.server.data().getAsJsonObject("appUpdateConfig").get("updateMessage").asString

    private fun MainActivity.showsUpdate() = views(window.decorView).any { it is TextView && it.text.toString() == updateMessage }

    /** The update prompt (its message first) once the start's update check has shown it. */
    private fun MainActivity.updatePrompt(): ViewGroup {
        // Polls for up to 30 seconds, idling the main looper each round, because the update
        // check's result arrives asynchronously.
        val deadline = System.currentTimeMillis() + 30_000
        while (!showsUpdate() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        // The message's parent is the prompt, whose children are the message followed by its
        // buttons.
        return views(window.decorView).single { it is TextView && it.text.toString() == updateMessage }.parent as ViewGroup
    }

    /**
     * Every child is cast to TextView, so the prompt's children must all be text views.
     */
    private fun ViewGroup.texts() = (0 until childCount).map { (getChildAt(it) as TextView).text.toString() }

    @Test
    fun aNewerVersionIsOfferedOpensTheStoreAndOnceDismissedWaitsADay() {
        val config = TestBackend.server.data().getAsJsonObject("appUpdateConfig")
        // A latest version of 32, above the app's own, makes the prompt offer an optional update.
        config.addProperty("latestVersionCode", 32)
        try {
            val main = startMain()
            val prompt = main.updatePrompt()
            assertEquals(listOf(updateMessage, "Update", "Dismiss"), prompt.texts())
            // Child 1 is Update: it opens the config's store URL with ACTION_VIEW.
            prompt.getChildAt(1).performClick()
            val store = shadowOf(main).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, store.action)
            assertEquals(config.get("playStoreUrl").asString, store.dataString)

            // Child 2 is Dismiss: it hides the prompt and stores the time under v32, the key for
            // version 32.
            prompt.getChildAt(2).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            assertFalse(main.showsUpdate())
            val dismissed = app.getSharedPreferences("update_prompt", Context.MODE_PRIVATE).getLong("v32", 0L)
            // The stored dismissal time must lie within the last minute.
            assertTrue(System.currentTimeMillis() - dismissed < 60_000)

            // the next start's check finds the dismissal
            val next = startMain()
            // Runs ActivityBlock on the new activity under runBlocking and then idles, so its
            // outcome is in place before the check.
            runBlocking { ActivityBlock(next, null, 2).invoke(this) }
            shadowOf(Looper.getMainLooper()).idle()
            assertFalse(next.showsUpdate())
        } finally {
            // Restoring 30 means later tests see no newer version.
            config.addProperty("latestVersionCode", 30)
        }
    }

    @Test
    fun aMandatoryUpdateCannotBeDismissed() {
        val config = TestBackend.server.data().getAsJsonObject("appUpdateConfig")
        // A minimum version of 31 makes the update mandatory, so the prompt has no Dismiss button.
        config.addProperty("minVersionCode", 31)
        config.addProperty("latestVersionCode", 32)
        try {
            assertEquals(listOf(updateMessage, "Update"), startMain().updatePrompt().texts())
        } finally {
            config.addProperty("minVersionCode", 1)
            config.addProperty("latestVersionCode", 30)
            // mandatoryUpdate is shared state and is cleared for later tests.
            AppUpdateState.mandatoryUpdate.value = null
        }
    }

    @Test
    fun mainActivityAppliesTheLanguageAsksForNotificationsOpensTheScreenAskedForAndResetsAStaleConnection() {
        app.getSharedPreferences("app_language_prefs", 0).edit().putString("selected_language", "de").apply()
        val controller = VpnController.get(app)
        // Set directly, with no VPN network behind it, so main's resume has a stale CONNECTED to
        // reset.
        controller.state.value = VpnState.CONNECTED
        val main = Robolectric.buildActivity(MainActivity::class.java,
            Intent(app, MainActivity::class.java).putExtra("open_screen", "notifications")).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("de", main.resources.configuration.locales[0].language)
        // Main asks for the notification permission as it starts.
        assertTrue("android.permission.POST_NOTIFICATIONS" in shadowOf(main).lastRequestedPermission.requestedPermissions)
        // Benachrichtigungen is the German title of the notifications screen, showing that both
        // the language and the open_screen extra took effect.
        assertTrue(views(main.window.decorView).any { it is TextView && it.text.toString() == "Benachrichtigungen" })
        // no VPN network is up, so the CONNECTED state left from before is reset on resume
        assertEquals(VpnState.DISCONNECTED, controller.state.value)
    }
}
