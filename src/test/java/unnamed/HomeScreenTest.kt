/*
 * Renders the home screen and drives it the way a user would. The screen is either ScreenContent
 * set on a bare activity by show(), or MainActivity built by freshMain() or main(). Helpers walk
 * the view tree for TextViews, press a view by climbing to its nearest ancestor with a click
 * listener, and wait with VpnTestHost.idleUntil for a string to appear. setUp starts the VPN
 * controller, initialises ApiClient, clears the announcement and the bonus premium time and stores
 * English as the language; settle runs after each test. Tests cover connecting, VPN consent, the
 * first-start language choice, server choice with pings and load, rewards, announcements, quick
 * actions, history and statistics across a restart, settings rows and problem reports. Backend
 * data or properties that a test changes are put back in finally blocks.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.calnerex.app.CalneRexApplication
import com.calnerex.app.MainActivity
import com.calnerex.app.R
import com.calnerex.app.TestBackend
import androidx.credentials.CredentialManager
import androidx.credentials.DeviceAccount
import com.calnerex.app.api.ApiClient
import com.calnerex.app.api.RewardsRequest
import com.calnerex.app.ui.activity.PremiumStatusActivity
import java.net.ServerSocket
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowVpnService
import top.welrovik.app.api.OneConnect
import top.welrovik.app.core.VPNLaunchHelper

/** The main screen's root on an activity, as MainActivity sets it: the navigation host showing home. */
@RunWith(RobolectricTestRunner::class)
class HomeScreenTest {
    private val context = RuntimeEnvironment.getApplication()
    private lateinit var ctrl: VpnController

    @After
    fun settle() = VpnTestHost.settle()

    @Before
    fun setUp() {
        ctrl = VpnTestHost.start()
        ApiClient.initialize(context)
        AnnouncementStore.announcement.set(null)
        PremiumAccess.setBonusPremiumUntil(0)
        // Storing "en" skips the language step; firstStartPicksTheLanguageThenShowsHome clears
        // this key to reach that step.
        context.getSharedPreferences("app_language_prefs", 0).edit().putString("selected_language", "en").apply()
    }

    private fun show(): Activity {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The composable is set straight on a plain activity, and idle(0) lets the first
        // composition lay out views before the activity is returned.
        ComposeHost.setContent(activity, ComposableLambda(840218410, true, ScreenContent(activity, 18)))
        VpnTestHost.idle(0)
        return activity
    }

    /**
     * Depth-first with each parent before its children, so first and last return the earliest and
     * latest match in child order.
     */
    private fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

    private fun Activity.texts() = views(window.decorView).filterIsInstance<TextView>().map { it.text.toString() }

    private fun Activity.await(id: Int) {
        val text = getString(id)
        // On a timeout, the failure message lists every text on screen, so the missing string can
        // be traced.
        assertTrue("\"$text\" not shown; the screen has ${texts()}", VpnTestHost.idleUntil { text in texts() })
    }

    private fun Activity.press(view: View) {
        var target = view
        // The text view itself may have no click listener, so the loop climbs parents until one
        // that has a listener is found.
        while (!target.hasOnClickListeners()) target = target.parent as View
        target.performClick()
        VpnTestHost.idle(0)
    }

    private fun Activity.press(text: String) = press(views(window.decorView).first { it is TextView && it.text.toString() == text })

    /**
     * The connect button is found by its "connectButton" tag rather than by text, so it is found
     * whatever state it shows.
     */
    private fun Activity.pressConnect() = press(window.decorView.findViewWithTag<View>("connectButton"))

    @Test
    fun connectButtonConnectsAndDisconnects() {
        ctrl.selectServer(ConnectionStatus(VpnTestHost.server("Germany-Frankfurt-1"), false))
        val home = show()
        home.await(R.string.home2_not_connected)
        assertTrue("Germany-Frankfurt-1" in home.texts())

        home.pressConnect()
        home.await(R.string.home2_protected)
        assertEquals(VpnState.CONNECTED, ctrl.state.value)
        // While connected, a text beginning with "Down " must be on screen.
        assertTrue(home.texts().any { it.startsWith("Down ") })

        home.pressConnect()
        // Pressing again first shows the disconnecting text; the not-connected text follows only
        // after the activity started by the disconnect has run.
        home.await(R.string.home2_disconnecting)
        VpnTestHost.runStartedActivity()
        home.await(R.string.home2_not_connected)
    }

    @Test
    fun withoutConsentConnectAsksForVpnPermissionThenConnects() {
        val consent = Intent("android.net.VpnService")
        // With a prepare result set, VpnService preparation returns this intent, so connecting has
        // to ask for consent before it can start.
        ShadowVpnService.setPrepareResult(consent)
        val home = show()
        home.pressConnect()
        VpnTestHost.idleUntil { PermissionFlags.awaitingVpnPermission }
        // The consent request must be the started activity and must carry the same action, with
        // the tunnel still down.
        val request = shadowOf(home).nextStartedActivityForResult
        assertEquals(consent.action, request.intent.action)
        assertEquals(VpnState.DISCONNECTED, ctrl.state.value)

        // The user allows it: the server connects.
        shadowOf(home).receiveResult(request.intent, Activity.RESULT_OK, null)
        home.await(R.string.home2_protected)
    }

    @Test
    fun firstStartPicksTheLanguageThenShowsHome() {
        context.getSharedPreferences("app_language_prefs", 0).edit().clear().apply()
        val screen = show()
        screen.await(R.string.lang_title)
        screen.press(screen.getString(R.string.lang_continue))
        screen.await(R.string.home2_not_connected)
        assertEquals("en", context.getSharedPreferences("app_language_prefs", 0).getString("selected_language", null))
    }

    private fun forgetPings() {
        // The cache is cleared under its own lock, and the latencies are emptied too, so no
        // earlier ping figure can show.
        synchronized(DnsConfig.cache) { DnsConfig.cache.clear() }
        DnsConfig.latencies.value = emptyMap()
    }

    /** MainActivity as the launcher opens it on a fresh install: no server loaded or pinged yet. */
    private fun freshMain(): Activity {
        // Setting the static INSTANCE field to null through reflection makes ServerRepository
        // start over, so servers are loaded as on a first start.
        ServerRepository::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(null, null)
        forgetPings()
        return Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    /**
     * Finds the first TextView with the place name, climbs to its clickable row and returns every
     * text in that row; if the name is not shown, it returns an empty list.
     */
    private fun Activity.row(place: String): List<String> {
        var row: View = views(window.decorView).firstOrNull { it is TextView && it.text.toString() == place } ?: return emptyList()
        while (!row.hasOnClickListeners()) row = row.parent as View
        return views(row).filterIsInstance<TextView>().map { it.text.toString() }
    }

    @Test
    fun onAFreshInstallHomeShowsTheBestServerAndConnectConnectsIt() {
        val home = freshMain()
        // Frankfurt's load is low, the other free servers' unknown
        assertTrue(VpnTestHost.idleUntil { "Germany-Frankfurt-1" in home.texts() })
        home.pressConnect()
        home.await(R.string.home2_protected)
        // The server chosen on home is the one that actually gets selected and connected.
        assertEquals("Germany-Frankfurt-1", (ctrl.selectedServer.value as ConnectionStatus).server!!.name)
    }

    @Test
    fun withNoServerSourceAnsweringConnectOpensTheServerList() {
        val url = OneConnect.url
        OneConnect.url = "http://127.0.0.1:1"
        // With OneConnect unreachable and a key that is not TestBackend.API_KEY, no server source
        // answers, so pressing connect opens the location list and the tunnel stays down.
        System.setProperty("nativeconfig.apiKey", "not-the-key")
        try {
            val home = freshMain()
            home.pressConnect()
            home.await(R.string.loc_title)
            assertEquals(VpnState.DISCONNECTED, ctrl.state.value)
        } finally {
            OneConnect.url = url
            // Puts TestBackend.API_KEY back for the tests that follow.
            System.setProperty("nativeconfig.apiKey", TestBackend.API_KEY)
        }
    }

    @Test
    fun homeAndTheServerListPingTheServersAndShowTheFigures() {
        val frankfurt = TestBackend.server.data().getAsJsonArray("servers")[0].asJsonObject
        val shipped = frankfurt["config"]
        // ServerSocket(0) binds a free local port, so Frankfurt's config points at a host that
        // answers; use closes the socket when the block ends.
        ServerSocket(0).use { listening ->
            frankfurt.addProperty("config", "remote 127.0.0.1 ${listening.localPort}")
            try {
                val home = freshMain()
                // Home shows a figure such as "Ping 12 ms" once a ping has come back.
                assertTrue(VpnTestHost.idleUntil { home.texts().any { it.matches(Regex("Ping \\d+ ms")) } })
                // later than 180 s: the list pings again
                forgetPings()
                home.press("Germany-Frankfurt-1")
                assertTrue(VpnTestHost.idleUntil { "Frankfurt" in home.texts() })
                home.press("All")
                // Waits until Frankfurt's row shows a figure such as "34 ms" and no ping is still
                // running.
                assertTrue(VpnTestHost.idleUntil { home.row("Frankfurt").any { it.matches(Regex("\\d+ ms")) } && ServerPing.pinging.value.isEmpty() })
                // Amsterdam does not answer: its dash is gone once its ping is over
                assertFalse("—" in home.row("Amsterdam"))
            } finally {
                // Puts the original config back into the shared backend data.
                frankfurt.add("config", shipped)
            }
        }
    }

    @Test
    fun homeAndTheServerListShowLoadAndTagsFromTheServerStatus() {
        val home = freshMain()
        // The load figure and the tags checked below come from the backend's server status.
        assertTrue(VpnTestHost.idleUntil { "Load 12%" in home.texts() })
        home.press("Germany-Frankfurt-1")
        assertTrue(VpnTestHost.idleUntil { "Frankfurt" in home.texts() })
        home.press("All")
        assertTrue(home.row("Frankfurt").containsAll(listOf("Load: low", "fast")))
        assertTrue(home.row("Amsterdam").containsAll(listOf("Load: high", "streaming")))
    }

    private fun signIn(email: String) {
        CredentialManager.deviceAccount = DeviceAccount(email, email.substringBefore('@'))
        runBlocking { AuthManager.signInWithGoogle(context).getOrThrow() }
    }

    @Test
    fun claimingTheDailyRewardGrantsPremiumAndTheClaimIsGone() {
        signIn("ivy@example.com")
        // Amsterdam is a premium server, so the connect at the end succeeds only because of the
        // claimed reward.
        ctrl.selectServer(ConnectionStatus(VpnTestHost.server("Netherlands-Amsterdam-1"), false))
        val home = show()
        home.await(R.string.home2_reward_claim)
        home.press(home.getString(R.string.home2_reward_claim))
        assertTrue(VpnTestHost.idleUntil { ShadowToast.getTextOfLatestToast() == "1 hour added" })
        // Once claimed, the claim button is gone from the screen.
        assertFalse(home.getString(R.string.home2_reward_claim) in home.texts())
        // the premium server connects
        home.pressConnect()
        home.await(R.string.home2_protected)
    }

    @Test
    fun signingInWhileHomeIsShownShowsTheRewardCard() {
        val home = show()
        home.await(R.string.home2_reward_sign_in)
        signIn("jo@example.com")
        home.await(R.string.home2_reward_claim)
    }

    @Test
    fun aRestartPutsBackTheBonusTheBackendStillCounts() {
        signIn("kim@example.com")
        // The check-in records a bonus on the backend; the local bonus is wiped next to model a
        // new process.
        runBlocking { ApiClient.featuresApiService.checkIn(RewardsRequest(AuthManager.getIdToken()!!)) }
        // a new process holds no bonus until the app start loads it
        PremiumAccess.setBonusPremiumUntil(0)
        (context as CalneRexApplication).onCreate()
        assertTrue(VpnTestHost.idleUntil { Premium.isPremium() })
    }

    @Test
    fun promoCardOpensTheSubscriptionScreen() {
        val home = show()
        home.press(home.getString(R.string.home2_promo))
        // The promo press must start PremiumStatusActivity, checked through the component of the
        // recorded intent.
        assertEquals(PremiumStatusActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
    }

    @Test
    fun announcementIsShownAndStaysDismissed() {
        val home = show()
        assertTrue(VpnTestHost.idleUntil { "Maintenance" in home.texts() })
        home.press(home.getString(R.string.home2_dismiss))
        assertFalse("Maintenance" in home.texts())

        // A new screen must not show the announcement either, so the dismissal outlasts the screen
        // it was made on.
        val again = show()
        VpnTestHost.idle(1)
        assertFalse("Maintenance" in again.texts())
    }

    @Test
    fun quickActionOpensItsRouteAndBackReturnsHome() {
        val home = show()
        home.press(home.getString(R.string.speed_title))
        home.await(R.string.speed_start)
        // The speed screen replaces home rather than showing over it.
        assertFalse(home.getString(R.string.home2_not_connected) in home.texts())

        // The back control has no text; it is found by the platform's cancel string as its content
        // description.
        home.press(views(home.window.decorView).first { it.contentDescription == home.getString(android.R.string.cancel) })
        home.await(R.string.home2_not_connected)
    }

    /** The launcher's main activity, as a later start opens it: home. */
    private fun main(): Activity = Robolectric.buildActivity(MainActivity::class.java).setup().get().also { VpnTestHost.idle(0) }

    private fun Activity.back() = press(views(window.decorView).first { it.contentDescription == getString(android.R.string.cancel) })

    private fun Activity.openSettings() = press(views(window.decorView).first { it.contentDescription == getString(R.string.home2_settings) })

    @Test
    fun connectionsThroughHomeAreKeptInTheHistoryAndStatisticsAlsoAfterARestart() {
        // Clearing the prefs field, the in-memory sessions and the stored fsi_usage_history file
        // gives an empty history.
        UsageHistoryStore.prefs = null
        UsageHistoryStore.sessions.value = emptyList()
        context.getSharedPreferences("fsi_usage_history", 0).edit().clear().commit()
        val home = main()
        // Each pair is a server and a byte count passed to VPNLaunchHelper.transfer during its
        // session.
        for ((name, received) in listOf("Germany-Frankfurt-1" to 3_000L, "US-Dallas" to 65_000L)) {
            ctrl.selectServer(ConnectionStatus(VpnTestHost.server(name), false))
            home.pressConnect()
            home.await(R.string.home2_protected)
            VPNLaunchHelper.transfer(received, 24)
            // Idling after the transfer lets the traffic be counted before the disconnect ends the
            // session.
            VpnTestHost.idle(1)
            home.pressConnect()
            VpnTestHost.runStartedActivity()
            home.await(R.string.home2_not_connected)
        }
        // the app starts again: the sessions are loaded from where they were kept
        UsageHistoryStore.prefs = null
        UsageHistoryStore.sessions.value = emptyList()
        (context as CalneRexApplication).onCreate()
        val again = main()
        again.openSettings()
        again.press(again.getString(R.string.history_title))
        // Takes the eight texts from the Dallas row onwards: two sessions of four texts each, the
        // newest first.
        val rows = again.texts().dropWhile { it != "United States · Dallas" }.take(8)
        // Keeps positions 0 and 3 of each group of four, the place and the data; position 2 is the
        // duration, checked next.
        assertEquals(listOf("United States · Dallas", "63.5 KB", "DE · Frankfurt", "3.0 KB"), rows.filterIndexed { i, _ -> i % 4 != 1 && i % 4 != 2 })
        assertTrue(rows.toString(), rows[2].matches(Regex("0:00:\\d\\d")) && rows[6].matches(Regex("0:00:\\d\\d")))
        again.back()
        again.press(again.getString(R.string.stats_title))
        // The expected time is built from the stored durations because the exact seconds differ
        // from run to run.
        val time = AppWidgets.formatDuration(UsageHistoryStore.sessions.value.sumOf { it.durationMs })
        assertTrue(again.texts().toString(), again.texts().containsAll(listOf("Sessions: 2", "Time connected: $time", "Data used: 68 kB")))
    }

    @Test
    fun settingsRowsAndTheServerCardOpenTheirScreens() {
        ctrl.selectServer(ConnectionStatus(VpnTestHost.server("Germany-Frankfurt-1"), false))
        val home = main()
        // with a server selected the card still opens the location list
        home.press("Germany-Frankfurt-1")
        home.await(R.string.loc_title)
        // Back from the location list returns to home, where the settings control is pressed next.
        home.onBackPressed()
        VpnTestHost.idle(0)
        home.openSettings()
        for (row in listOf(R.string.history_title, R.string.stats_title, R.string.security_title, R.string.notif_title, R.string.report_title)) {
            home.press(views(home.window.decorView).last { it is TextView && it.text == home.getString(row) })
            // Each opened screen must show its title as its first text before back returns to
            // settings.
            assertEquals(home.getString(row), home.texts().first())
            home.back()
        }
        home.press(home.getString(R.string.server_detail_title))
        // The server detail screen begins with the name, the country code and the protocol.
        assertEquals(listOf("Germany-Frankfurt-1", "DE", "OpenVPN"), home.texts().take(3))
    }

    @Test
    fun aProblemIsReportedFromSettingsAndAnEmptyReportIsRefused() {
        val reports = TestBackend.server.reports()
        val before = reports.size
        val home = main()
        home.openSettings()
        home.press(home.getString(R.string.report_title))
        // An empty message is refused: the failure toast shows and no report is posted.
        home.press(home.getString(R.string.report_send))
        assertTrue(VpnTestHost.idleUntil { ShadowToast.getTextOfLatestToast() == home.getString(R.string.report_failed) })
        assertEquals(before, reports.size)
        views(home.window.decorView).filterIsInstance<EditText>().first().setText("No traffic after connecting")
        home.press(home.getString(R.string.report_send))
        assertTrue(VpnTestHost.idleUntil { ShadowToast.getTextOfLatestToast() == home.getString(R.string.report_sent) })
        assertEquals("No traffic after connecting", reports.last().get("message").asString)
        // After a report is sent, the settings screen is shown again.
        home.await(R.string.settings_title)
    }
}
