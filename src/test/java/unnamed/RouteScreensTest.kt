/*
 * Renders single route screens through RouteContent or ContextRouteContent on a bare activity and
 * drives them against TestBackend. A RouteNavigator records each navigate as its route and each
 * back as "back". Tests cover the speed test, posting a problem report, clearing notifications,
 * invite codes, sign-in, sign-out and account deletion, history and statistics, split tunnelling
 * and the Wi-Fi security note. Helpers poll the main looper up to 500 times, 20 ms apart, for a
 * text or a toast, and press the clickable ancestor of a text that is shown exactly once.
 */
package unnamed

import android.app.Activity
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.wifi.WifiInfo
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.credentials.CredentialManager
import androidx.credentials.DeviceAccount
import com.calnerex.app.TestBackend
import com.calnerex.app.data.SessionListTypeToken
import com.calnerex.app.data.SessionRecord
import com.google.gson.Gson
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowWifiInfo

@RunWith(RobolectricTestRunner::class)
class RouteScreensTest {
    private val context = RuntimeEnvironment.getApplication()
    private val routes = ArrayList<String>()
    private val nav = object : RouteNavigator {
        override fun navigate(route: String) { routes.add(route) }
        // Back is recorded as "back" and always reported as done.
        override fun popBackStack(): Boolean { routes.add("back"); return true }
    }

    @After
    fun settle() = VpnTestHost.settle()

    @Before
    fun setUp() {
        TestBackend.server
    }

    private fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

    private fun Activity.texts() = views(window.decorView).filterIsInstance<TextView>().map { it.text.toString() }

    /** Lets the main looper run until the screen shows a text that matches. */
    private fun Activity.await(match: (String) -> Boolean): String {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            texts().firstOrNull(match)?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("not shown; the screen has ${texts()}")
    }

    private fun Activity.await(text: String) = await { it == text }

    private fun Activity.press(text: String) {
        var view: View = views(window.decorView).single { it is TextView && it.text.toString() == text }
        while (!view.hasOnClickListeners()) view = view.parent as View
        view.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun Activity.type(field: Int, text: String) {
        // field is the index among EditTexts in child order: 0 is the first field on the screen.
        views(window.decorView).filterIsInstance<EditText>()[field].setText(text)
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun show(content: Function4<Any?, Any?, Any?, Any?, Any?>): Activity {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        ComposeHost.setContent(activity, ComposableLambda(1, true, object : BinaryAction {
            // The content gets null for its first two arguments, then the composer and flags 0.
            override fun invoke(composer: Any?, flags: Any?) = content(null, null, composer, 0)
        }))
        return activity
    }

    /**
     * Only the latest toast is compared, so the wait ends as soon as it carries the expected text.
     */
    private fun awaitToast(text: String) {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (ShadowToast.getTextOfLatestToast() == text) return
            Thread.sleep(20)
        }
        throw AssertionError("no toast \"$text\"; the latest is ${ShadowToast.getTextOfLatestToast()}")
    }

    private fun signIn(email: String) = runBlocking {
        CredentialManager.deviceAccount = DeviceAccount(email, email.substringBefore('@'))
        AuthManager.signInWithGoogle(context).getOrThrow()
    }

    @Test
    fun speedTestShowsMyIpAndTheMeasuredRatesInMbps() {
        val screen = show(RouteContent(nav, 8))
        screen.press("Start test")
        // Rates are shown with one decimal, e.g. "Upload: 12.3 Mbps".
        screen.await { it.matches(Regex("Upload: \\d+\\.\\d Mbps")) }
        screen.await { it.matches(Regex("Download: \\d+\\.\\d Mbps")) }
        screen.await("IP: 127.0.0.1")
        // "Start test" showing again means the run is over.
        screen.await("Start test")
    }

    @Test
    fun reportIsPostedWithDiagnosticsAndAnEmptyMessageIsRefused() {
        val reports = TestBackend.server.reports()
        val before = reports.size
        val screen = show(RouteContent(nav, 9))
        screen.press("Send report")
        awaitToast("The report could not be sent")
        assertEquals(before, reports.size)
        // A refused report also navigates nowhere.
        assertTrue(routes.isEmpty())

        screen.type(0, "  The VPN drops every hour ")
        screen.type(1, "ada@example.com")
        screen.press("Send report")
        awaitToast("Thanks, your report was sent")
        val report = reports.last()
        // The message is posted trimmed: the spaces typed before and after it are gone.
        assertEquals("The VPN drops every hour", report.get("message").asString)
        assertEquals("ada@example.com", report.get("email").asString)
        // deviceId must equal DeviceIdentity.deviceHash for the same context.
        assertEquals(DeviceIdentity.deviceHash(context), report.get("deviceId").asString)
        // diagnostics carries the SDK level of the runtime the test runs on.
        assertEquals("35", report.getAsJsonObject("diagnostics").get("sdk").asString)
        // After a sent report the screen goes back exactly once.
        assertEquals(listOf("back"), routes)
    }

    @Test
    fun notificationsClearedStayCleared() {
        val screen = show(RouteContent(nav, 3))
        screen.await("Welcome")
        screen.await("New servers")
        screen.press("Clear all")
        screen.await("No notifications")

        // A new screen shows no notifications either, so the clearing is kept.
        val again = show(RouteContent(nav, 3))
        again.await("No notifications")
        assertTrue("Welcome" !in again.texts())
    }

    @Test
    fun inviteShowsTheCodeAndAFriendRedeemsIt() {
        runBlocking { AuthManager.signOutAndClear(context) }
        val signedOut = show(RouteContent(nav, 6))
        signedOut.press("Sign in with Google")
        // While signed out, the invite button only navigates to sign_in.
        assertEquals(listOf("sign_in"), routes)

        signIn("fay@example.com")
        val owner = show(RouteContent(nav, 6))
        // The owner's code is read from its line and redeemed later by a second account.
        val code = owner.await { it.startsWith("Your code: ") }.removePrefix("Your code: ")
        owner.await("Friends invited: 0")

        signIn("gus@example.com")
        // The bonus is wiped so that the premium checked below can only come from the redeemed
        // code.
        PremiumAccess.setBonusPremiumUntil(0)
        val friend = show(RouteContent(nav, 6))
        friend.await { it.startsWith("Your code: ") }
        friend.type(0, "nope")
        friend.press("Redeem code")
        friend.await("The code could not be redeemed (invalid_code)")
        // The lowercase form of the code is accepted as well.
        friend.type(0, code.lowercase())
        friend.press("Redeem code")
        friend.await("Code redeemed: 3 days of Premium")
        assertTrue(PremiumAccess.isPremiumActive())

        signIn("fay@example.com")
        // Signed in as the owner again, the count has risen to 1.
        show(RouteContent(nav, 6)).await("Friends invited: 1")
    }

    @Test
    fun signInThenProfileSignsOutAndDeletesTheAccount() {
        runBlocking { AuthManager.signOutAndClear(context) }
        show(ContextRouteContent(nav, context, 0)).press("Sign in with Google")
        assertEquals(listOf("sign_in"), routes)

        // With no device account, sign-in fails and the screen says so.
        CredentialManager.deviceAccount = null
        val signIn = show(RouteContent(nav, 4))
        signIn.press("Sign in with Google")
        signIn.await("Sign-in failed")
        CredentialManager.deviceAccount = DeviceAccount("hal@example.com", "Hal")
        signIn.press("Sign in with Google")
        // The match ignores the text and waits only for a second recorded route.
        signIn.await { routes.size == 2 }
        assertEquals(listOf("sign_in", "back"), routes)

        val profile = show(ContextRouteContent(nav, context, 0))
        profile.await("hal@example.com")
        profile.press("Sign out")
        profile.await("You are not signed in")

        signIn("hal@example.com")
        val again = show(ContextRouteContent(nav, context, 0))
        again.press("Delete account")
        awaitToast("Your account was deleted")
        again.await("You are not signed in")

        // a profile still on screen after its user signed out: the deletion fails and says so
        signIn("ida@example.com")
        val stale = show(ContextRouteContent(nav, context, 0))
        stale.await("ida@example.com")
        runBlocking { AuthManager.signOutAndClear(context) }
        stale.press("Delete account")
        awaitToast("The account could not be deleted")
    }

    @Test
    fun historyShowsTodayYesterdayAndOlderSessionsAndStatisticsTotalsThem() {
        UsageHistoryStore.prefs = null
        UsageHistoryStore.sessions.value = emptyList()
        val now = System.currentTimeMillis()
        // Midnight at the start of today, in the default time zone.
        val midnight = Calendar.getInstance().apply { set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0) }.timeInMillis
        val hour = 3_600_000L
        // Three sessions: one 60 s long five days before midnight, one from 12 to 11 hours before
        // midnight (yesterday), and one of 90 s starting now.
        UsageHistoryStore.add(context, SessionRecord("de-1", "", null, null, midnight - 5 * 24 * hour, midnight - 5 * 24 * hour + 60_000, 1_000, 0))
        UsageHistoryStore.add(context, SessionRecord("fr-2", "France", "Paris", null, midnight - 12 * hour, midnight - 11 * hour, 2_000, 0))
        UsageHistoryStore.add(context, SessionRecord("de-3", "Germany", "Berlin", null, now, now + 90_000, 3_000_000, 500_000))
        // the store keeps them in fsi_usage_history, where the app loads them at start
        val stored = context.getSharedPreferences("fsi_usage_history", 0).getString("sessions", null)
        // The JSON stored in the prefs must decode back to the same list the store holds.
        assertEquals(UsageHistoryStore.sessions.value, Gson().fromJson<List<SessionRecord>>(stored, SessionListTypeToken().type))

        val history = show(RouteContent(nav, 1))
        // Newest first; the record with no country or city is shown by its id, de-1.
        assertEquals(listOf("Germany · Berlin", "France · Paris", "de-1"), history.texts().filter { it.contains("Berlin") || it.contains("Paris") || it.startsWith("de-") })
        history.await { it.startsWith("Today · ") }
        history.await { it.startsWith("Yesterday · ") }
        history.await(SimpleDateFormat("d MMM · HH:mm", Locale.getDefault()).format(Date(midnight - 5 * 24 * hour)))
        // 90_000 ms is shown as 0:01:30.
        history.await("0:01:30")

        val statistics = show(RouteContent(nav, 5))
        statistics.await("Sessions: 3")
        // 60 s + 1 h + 90 s = 3 750 s, shown as 1:02:30.
        statistics.await("Time connected: 1:02:30")
    }

    @Test
    fun splitTunnelStoresTheAppsThatBypassTheVpn() {
        val maps = PackageInfo().apply {
            packageName = "com.example.maps"
            applicationInfo = ApplicationInfo().apply { packageName = "com.example.maps"; nonLocalizedLabel = "Maps" }
        }
        // The installed package appears in the list under its label, Maps.
        shadowOf(context.packageManager).installPackage(maps)
        val screen = show(RouteContent(nav, 7))
        screen.press("Maps")
        assertEquals(setOf("com.example.maps"), AppPrefs.excludedApps.value)
        assertTrue(views(screen.window.decorView).single { it is TextView && it.text == "Maps" }.isSelected)
        // After AppPrefs.init reloads from storage the set is unchanged, so the choice was saved.
        AppPrefs.init(context)
        assertEquals(setOf("com.example.maps"), AppPrefs.excludedApps.value)

        screen.press("Maps")
        // Pressing the row again removes the app.
        assertEquals(emptySet<String>(), AppPrefs.excludedApps.value)
    }

    @Test
    fun securityWarnsOnAnOpenWifiNetwork() {
        val connectivity = context.getSystemService(ConnectivityManager::class.java)!!
        // With no Wi-Fi transport, the screen reports that the device is not on Wi-Fi.
        show(RouteContent(nav, 2)).await("Not on Wi-Fi")
        val wifi = ShadowWifiInfo.newInstance().apply { setCurrentSecurityType(WifiInfo.SECURITY_TYPE_OPEN) }
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(capabilities).setTransportInfo(wifi)
        // The active network now reports Wi-Fi with an open security type.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
        show(RouteContent(nav, 2)).await("Your Wi-Fi network is open: connect the VPN")
        wifi.setCurrentSecurityType(WifiInfo.SECURITY_TYPE_PSK)
        // With the security type set to PSK, a new screen reports a secured network.
        show(RouteContent(nav, 2)).await("Your Wi-Fi network is secured")
    }
}
