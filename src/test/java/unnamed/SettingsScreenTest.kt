/*
 * Drives the settings screen and the screens next to it in Robolectric. It renders them into an
 * activity, searches the view tree for text views and clicks the view that owns the listener. Rows
 * that navigate inside the app are wired to go actions that append their route to routes, so a
 * test asserts on that list. Rows that leave the app are checked through the next intent the
 * shadow application recorded. Settings flows, sign-in, consent and premium are process-wide, so
 * setUp and the finally blocks put them back to their defaults, and settle drains the main looper
 * after each test.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.credentials.CredentialManager
import androidx.credentials.DeviceAccount
import com.calnerex.app.MainActivity
import com.calnerex.app.TestBackend
import com.calnerex.app.ui.activity.PremiumStatusActivity
import com.calnerex.app.utils.NativeConfig
import com.google.android.ump.ConsentInformation
import com.google.android.ump.UserMessagingPlatform
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class SettingsScreenTest {
    /**
     * Starts as a plain activity for the screens rendered with ComposeHost; openFromMain swaps in
     * a MainActivity, so every view helper searches whichever activity is current.
     */
    private var activity: Activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val routes = ArrayList<String>()
    /**
     * Stands in for the app's navigator: each navigate appends its route, and popBackStack appends
     * back and reports that a screen was popped.
     */
    private val nav = object : RouteNavigator {
        override fun navigate(route: String) { routes.add(route) }
        override fun popBackStack(): Boolean { routes.add("back"); return true }
    }

    /**
     * Each row action handed to a screen goes through nav, so a press shows up as its route in
     * routes.
     */
    private fun go(route: String) = object : Action {
        override fun invoke(): Any? {
            nav.navigate(route)
            return Unit
        }
    }

    /**
     * Runs after every test so that loads and delayed steps the test started finish before the
     * next test begins.
     */
    @After
    fun settle() = VpnTestHost.settle()

    @Before
    fun setUp() {
        // Reads TestBackend.server first, as VpnTestHost.start also does, before anything below
        // calls into the app.
        TestBackend.server
        // Signing out makes the screen show the Sign in row and makes the promo code dialog ask
        // for sign-in first.
        runBlocking { AuthManager.signOutAndClear(activity) }
        // These flows outlive a test; 0, 0 and false are the defaults the tests expect to see as
        // System default, Unlimited and Off.
        SettingsFlows.themeFlow.value = 0
        SettingsFlows.dataLimitFlow.value = 0
        SettingsFlows.killSwitchFlow.value = false
    }

    /**
     * The nine actions are passed in the order subscription, profile, language, split tunnel,
     * about, sign in, server list, refresh and support. That order is what ties each row label to
     * the route rowsOpenTheirScreens expects.
     */
    private fun showSettings() = ComposeHost.setContent(activity) { c, _ ->
        AppUiUtils.settingsContent(go("subscription"), go("profile"), go("language"), go("split_tunnel"), go("about"), go("sign_in"),
            go("server_list"), go("refresh"), go("support"), c as UiComposer, 0)
    }

    /**
     * Walks depth first, with each parent before its children, so a view that comes later in the
     * tree also comes later in the list.
     */
    private fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

    private fun texts() = views(activity.window.decorView).filterIsInstance<TextView>().map { it.text.toString() }

    /**
     * Polls up to 500 times, letting the main looper run and sleeping 20 ms between checks, so a
     * reply from another thread has about 10 s to reach the screen.
     */
    private fun await(text: String) {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (text in texts()) return
            Thread.sleep(20)
        }
        throw AssertionError("$text not shown; the screen has ${texts()}")
    }

    /** Presses the last view showing the text (a dialog lies over the screen). */
    private fun press(text: String) = press(views(activity.window.decorView).last { it is TextView && it.text.toString() == text })

    private fun press(pressed: View) {
        var view = pressed
        // A text view seldom has its own listener, so the climb goes up to the row that does; if
        // no view up to the root has one, casting the root's parent throws a ClassCastException.
        while (!view.hasOnClickListeners()) view = view.parent as View
        view.performClick()
        // Runs what the click posted, so the next assertion sees the new state.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The value a settings row shows next to its label. */
    private fun rowValue(label: String): String {
        // Expects the label and its value to be the first two children of one row.
        val row = views(activity.window.decorView).first { it is TextView && it.text.toString() == label }.parent as ViewGroup
        return (row.getChildAt(1) as TextView).text.toString()
    }

    private fun nextStarted(): Intent = shadowOf(activity.application).nextStartedActivity

    /**
     * The first text reading Settings is taken as the title; its parent's background holds the
     * screen colour that the dark theme test checks.
     */
    private fun title() = views(activity.window.decorView).first { it is TextView && it.text.toString() == "Settings" } as TextView

    /** The main activity on its home route, then its settings button. */
    private fun openFromMain() {
        // A fresh MainActivity replaces the current one, so every later view search looks at it.
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // The settings button is matched by its content description rather than by its text.
        press(views(activity.window.decorView).first { it.contentDescription == "Settings" })
    }

    @Test
    fun themeAndDataLimitAreKeptAcrossARestartAndDarkDrawsTheDarkPalette() {
        // The English language choice is saved before the app starts, so the rows and options
        // carry the English labels this test presses.
        activity.getSharedPreferences("app_language_prefs", 0).edit().putString("selected_language", "en").apply()
        openFromMain()
        press("Theme")
        press("Dark")
        press("Data limit")
        press("1 GB")
        // a new process starts with the defaults in memory; the app start reads the kept settings back
        SettingsFlows.themeFlow.value = 0
        SettingsFlows.dataLimitFlow.value = 0
        // Both flows were just put back to 0, so only this read of the kept settings can bring
        // back Dark and 1 GB.
        AppPrefs.init(activity.application)
        openFromMain()
        assertEquals("Dark", rowValue("Theme"))
        assertEquals("1 GB", rowValue("Data limit"))
        // The same title colour is asserted in the night mode test, which ties Dark to the palette
        // the system default uses at night.
        assertEquals(0xFFF1F3F5.toInt(), title().currentTextColor)
        assertEquals(0xFF14161A.toInt(), ((title().parent as View).background as ColorDrawable).color)
    }

    /**
     * The night qualifier puts the device in night mode while the theme flow stays 0, which is
     * System default.
     */
    @Test
    @Config(qualifiers = "night")
    fun systemThemeFollowsTheDevicesNightMode() {
        showSettings()
        assertEquals(0xFFF1F3F5.toInt(), title().currentTextColor)
    }

    @Test
    fun optionDialogsKeepTheChosenValue() {
        showSettings()
        assertEquals("Unlimited", rowValue("Data limit"))
        press("Data limit")
        listOf("Unlimited", "500 MB", "1 GB", "2 GB", "5 GB").forEach { assertTrue(it in texts()) }
        press("2 GB")
        // The dialog closes once an option is picked.
        assertFalse("500 MB" in texts())
        assertEquals("2 GB", rowValue("Data limit"))
        // 2 GB is stored as 2048, that is 2 × 1024, and Light is stored as 2 further down.
        assertEquals(2048, SettingsFlows.dataLimitFlow.value)

        assertEquals("System default", rowValue("Theme"))
        press("Theme")
        listOf("Dark", "Light").forEach { assertTrue(it in texts()) }
        press("Light")
        assertEquals("Light", rowValue("Theme"))
        assertEquals(2, SettingsFlows.themeFlow.value)
    }

    @Test
    fun killSwitchAndProtocolDialogs() {
        showSettings()
        assertEquals("Off", rowValue("Kill switch"))
        // The dialog explains the kill switch and offers Cancel, which leaves the row Off, or Open
        // VPN settings.
        press("Kill switch")
        assertTrue(texts().any { it.startsWith("To block all traffic") })
        press("Cancel")
        assertEquals("Off", rowValue("Kill switch"))
        press("Kill switch")
        press("Open VPN settings")
        // Opening the system VPN settings is enough for the row to read On.
        assertEquals(Settings.ACTION_VPN_SETTINGS, nextStarted().action)
        assertEquals("On", rowValue("Kill switch"))

        // the label follows the selected server; none is selected here (the controller outlives a test)
        VpnController.get(activity).selectedServer.value = null
        press("Protocol")
        // With no server selected, the dialog reports OpenVPN as the current protocol, and OK
        // closes it.
        assertTrue(texts().any { it.endsWith("Current: OpenVPN") })
        press("OK")
        assertFalse(texts().any { it.endsWith("Current: OpenVPN") })
    }

    @Test
    fun promoCodeRedeemsThroughTheBackend() {
        showSettings()
        press("Promo code")
        // While signed out, the code dialog only asks for sign-in; its OK navigates nowhere, as
        // the final routes list shows.
        await("Sign in to redeem a promo code.")
        press("OK")

        runBlocking {
            // The credential stub issues a Google ID token for this account, so the sign-in
            // succeeds without a real device account.
            CredentialManager.deviceAccount = DeviceAccount("dee@example.com", "dee")
            AuthManager.signInWithGoogle(activity).getOrThrow()
        }
        // Clearing bonus premium makes isPremiumActive depend on the redeemed code alone.
        PremiumAccess.setBonusPremiumUntil(0)
        press("Promo code")
        // The same field is used again after the failed code, so the dialog stays open when a code
        // fails.
        val field = views(activity.window.decorView).filterIsInstance<EditText>().single()
        field.setText("NOSUCHCODE")
        press("Redeem")
        await("This code could not be redeemed")
        assertFalse(PremiumAccess.isPremiumActive())

        // The test backend accepts this code where it rejected NOSUCHCODE; after the success, OK
        // goes to the subscription route and closes the dialog.
        field.setText("SPRING3")
        press("Redeem")
        await("Code redeemed: premium unlocked")
        assertTrue(PremiumAccess.isPremiumActive())
        press("OK")
        assertEquals(listOf("subscription"), routes)
        assertFalse("Redeem" in texts())
    }

    @Test
    fun rowsOpenTheirScreens() {
        showSettings()
        // Each label is pressed in turn, and routes must come out in the same order, one route per
        // row.
        listOf("Sign in", "Subscription", "Servers", "Refresh servers", "Language", "Split tunnel", "About", "Support").forEach(::press)
        assertEquals(listOf("sign_in", "subscription", "server_list", "refresh", "language", "split_tunnel", "about", "support"), routes)
    }

    @Test
    fun settingsRouteOpensSubscriptionAndHelpLink() {
        // Through ContextRouteContent, some rows act by themselves instead of through nav:
        // Subscription starts PremiumStatusActivity and About opens the help URL.
        ComposeHost.setContent(activity) { c, _ -> ContextRouteContent(nav, activity, 2).invoke(null, null, c, 0) }
        press("Subscription")
        assertEquals(PremiumStatusActivity::class.java.name, nextStarted().component!!.className)
        press("About")
        val link = nextStarted()
        assertEquals(Intent.ACTION_VIEW, link.action)
        assertEquals(NativeConfig.getHelpUrl(), link.dataString)
    }

    @Test
    fun linkRowsOpenTheirLinksAndPrivacyOptionsShowsTheConsentForm() {
        ComposeHost.setContent(activity) { c, _ -> ContextRouteContent(nav, activity, 2).invoke(null, null, c, 0) }
        // Each link row must open its URL, taken from NativeConfig or AppLinksPrefs.
        mapOf("Support" to NativeConfig.getContactUrl(), "Rate the app" to AppLinksPrefs.rateUrl, "Privacy policy" to NativeConfig.getPrivacyUrl(),
            "Terms of service" to NativeConfig.getTermsUrl()).forEach { (row, url) ->
            press(row)
            assertEquals(url, nextStarted().dataString)
        }
        val consent = UserMessagingPlatform.getConsentInformation(activity)
        // Consent is marked as required and the consent form stub is set to be answered, so
        // pressing Privacy options should end with consent obtained and ads allowed.
        consent.consentStatus = ConsentInformation.ConsentStatus.REQUIRED
        UserMessagingPlatform.userAnswersForm = true
        try {
            press("Privacy options")
            assertEquals(ConsentInformation.ConsentStatus.OBTAINED, consent.consentStatus)
            assertTrue(ConsentManager.canRequestAds.value)
        } finally {
            UserMessagingPlatform.userAnswersForm = false
            consent.consentStatus = ConsentInformation.ConsentStatus.UNKNOWN
            ConsentManager.canRequestAds.value = false
        }
    }

    /**
     * Renders the subscription screen anew on each call, so it reflects the premium state set just
     * before.
     */
    private fun showSubscription() = ComposeHost.setContent(activity, ComposableLambda(-1899822327, true, PremiumScreenContent(activity, 0)))

    @Test
    fun subscriptionScreenFreeAndBonusPremium() {
        Premium.init(activity)
        PremiumAccess.setBonusPremiumUntil(0)
        showSubscription()
        assertTrue("Upgrade to Premium" in texts())
        assertFalse("Manage subscription" in texts())
        // Without premium, the screen offers Invite friends, which starts MainActivity with
        // open_screen set to invite.
        press("Invite friends")
        val invite = nextStarted()
        assertEquals(MainActivity::class.java.name, invite.component!!.className)
        assertEquals("invite", invite.getStringExtra("open_screen"))

        // 3 × 86,400,000 ms is three days; less one minute, it is 2 days 23 h 59 min, yet the
        // screen must say 3 days, so a part day counts as a whole one.
        PremiumAccess.setBonusPremiumUntil(System.currentTimeMillis() + 3 * 86_400_000L - 60_000L)
        showSubscription()
        assertTrue("Premium is active" in texts())
        assertTrue("3 days of bonus premium left" in texts())
        assertFalse("Invite friends" in texts())
        press("Manage subscription")
        // Manage subscription opens the Play Store subscriptions page for this package.
        assertEquals("https://play.google.com/store/account/subscriptions?package=" + activity.packageName, nextStarted().dataString)
    }
}
