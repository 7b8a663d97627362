/*
 * Drives the server list screen through MainActivity under Robolectric and checks what it shows
 * and what its taps do. It checks the Recommended, All and Favorites tabs, the search field,
 * latency colours, premium marks, favourites kept across reopening, cached and failed loads with
 * Retry, VPN consent, and premium gating. Helpers walk the whole view tree from the window's decor
 * view, find views by exact text or content description, and click the nearest ancestor that has a
 * click listener. Each test resets the repository singleton first. tearDown restores the
 * OneConnect URL, API key, premium state, purchases and latencies that tests change.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import com.android.billingclient.api.BillingClient
import com.calnerex.app.MainActivity
import com.calnerex.app.TestBackend
import com.calnerex.app.model.Server
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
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

@RunWith(RobolectricTestRunner::class)
class ServerListScreenTest {
    /**
     * Lazy, so the URL is read once in setUp before any test replaces it, and tearDown can put the
     * same value back.
     */
    private val oneConnectUrl by lazy { OneConnect.url }
    private val palette = AppLocals.colors() as AppColors

    @Before
    fun setUp() {
        // Touching the backend and the lazy URL here forces both to initialise before the test
        // body runs.
        TestBackend.server
        oneConnectUrl
        // A fresh repository that has loaded no servers.
        ServerRepository::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(null, null)
    }

    @After
    fun tearDown() {
        // Lets pending VPN work finish before the shared state below is reset.
        VpnTestHost.settle()
        OneConnect.url = oneConnectUrl
        System.setProperty("nativeconfig.apiKey", TestBackend.API_KEY)
        PremiumAccess.setBonusPremiumUntil(0L)
        BillingClient.purchases.clear()
        // Re-run after the purchases are cleared so Premium drops a subscription a test added.
        Premium.init(RuntimeEnvironment.getApplication())
        DnsConfig.latencies.value = emptyMap()
    }

    /**
     * Depth-first list of the view and all its descendants, parent before children, e.g. a group
     * with two leaf children gives three views.
     */
    private fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

    private fun Activity.all() = views(window.decorView)
    /**
     * Edit fields are left out, so text typed into the search box is never mistaken for a place
     * name.
     */
    private fun Activity.texts() = all().filterIsInstance<TextView>().filter { it !is EditText }.map { it.text.toString() }
    /**
     * single throws when no view or more than one view has that exact text, so a bare call also
     * works as an assertion that the text is shown once.
     */
    private fun Activity.withText(text: String) = all().single { it is TextView && it.text.toString() == text } as TextView

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun Activity.awaitLoaded() {
        // Up to 200 rounds of 50 ms, about 10 s, waiting for every ProgressBar to leave the tree;
        // on timeout the error lists the visible texts.
        repeat(200) {
            idle()
            if (all().none { it is ProgressBar }) return
            Thread.sleep(50)
        }
        throw AssertionError("still loading: ${texts()}")
    }

    /** The clickable view that holds the view: a row, a tab, the favourite toggle or a button. */
    private fun press(start: View) {
        var view = start
        // Walks up from a label to the row, tab or button that handles the click; the loop ends at
        // the first ancestor with a listener.
        while (!view.hasOnClickListeners()) view = view.parent as View
        view.performClick()
        idle()
    }

    private fun Activity.rowOf(place: String): View {
        var view: View = withText(place)
        // Same walk as press, but returns the clickable row so tests can check isSelected or
        // search inside it.
        while (!view.hasOnClickListeners()) view = view.parent as View
        return view
    }

    /**
     * The result keeps this fixed alphabetical order, not the order on screen, so the list
     * assertions check which places are shown, not how they are sorted.
     */
    private fun Activity.places() = listOf("Amsterdam", "Dallas", "Frankfurt", "Osaka", "Singapore").filter { it in texts() }

    /** The server list as the main screen's graph shows it: opened from the settings. */
    private fun open(): Activity {
        // English is forced so the lookups by exact English text below find their views.
        RuntimeEnvironment.getApplication().getSharedPreferences("app_language_prefs", 0).edit().putString("selected_language", "en").apply()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // home loads the servers when it opens
        assertTrue(VpnTestHost.idleUntil { ServerRepository.getInstance().servers.value.isNotEmpty() })
        // The settings icon is found by its content description, then the Servers entry opens the
        // list.
        press(main.all().first { it.contentDescription == "Settings" })
        press(main.withText("Servers"))
        return main
    }

    @Test
    fun listLoadsFromBothSourcesAndTabsAndSearchFilterIt() {
        val activity = open()
        activity.awaitLoaded()

        // Recommended holds what the user may use: the premium Amsterdam and Osaka are left out
        assertEquals(listOf("Dallas", "Frankfurt", "Singapore"), activity.places())
        press(activity.withText("All"))
        assertEquals(listOf("Amsterdam", "Dallas", "Frankfurt", "Osaka", "Singapore"), activity.places())
        // Amsterdam and Osaka are the two rows carrying the Premium mark on the All tab.
        assertEquals(2, activity.all().count { it.contentDescription == "Premium" })

        // "osa" matches only Osaka; the following lookup of "Japan" requires the row's country
        // text to be shown.
        activity.all().filterIsInstance<EditText>().single().setText("osa")
        idle()
        assertEquals(listOf("Osaka"), activity.places())
        activity.withText("Japan")
        // A query that matches nothing empties the list and shows the empty-state text.
        activity.all().filterIsInstance<EditText>().single().setText("zzz")
        idle()
        assertEquals(emptyList<String>(), activity.places())
        activity.withText("No locations found")
    }

    @Test
    fun rowShowsLatencyBandAndUnlockedMarkAndItsTapSelectsTheServer() {
        // Bonus premium for 3,600,000 ms, one hour, which covers the whole test.
        PremiumAccess.setBonusPremiumUntil(System.currentTimeMillis() + 3_600_000L)
        // measured just now, so the list does not ping them again
        DnsConfig.record("1", 80L, System.currentTimeMillis())
        // 80 ms is expected in the success colour and 300 ms in the danger colour, as the colour
        // checks below show.
        DnsConfig.record("2", 300L, System.currentTimeMillis())
        val vpn = VpnTestHost.start()
        val activity = open()
        activity.awaitLoaded()

        // With bonus premium the premium rows are recommended too, marked unlocked
        assertEquals(listOf("Amsterdam", "Dallas", "Frankfurt", "Osaka", "Singapore"), activity.places())
        assertEquals(2, activity.texts().count { it == "Unlocked" })
        assertEquals(Colors.argb(palette.success), activity.withText("80 ms").currentTextColor)
        assertEquals(Colors.argb(palette.danger), activity.withText("300 ms").currentTextColor)

        // Tapping the Frankfurt row selects its server and marks the row selected.
        press(activity.rowOf("Frankfurt"))
        assertEquals("Germany-Frankfurt-1", vpn.selectedServer.value!!.server!!.name)
        assertTrue(activity.rowOf("Frankfurt").isSelected)
    }

    @Test
    fun favouriteIsKeptAfterReopening() {
        val first = open()
        first.awaitLoaded()
        press(first.withText("Favorites"))
        first.withText("No favorites yet")
        press(first.withText("All"))
        // The favourite toggle is looked up inside Dallas's row, so it is that row's toggle that
        // is pressed.
        press(views(first.rowOf("Dallas")).first { it.contentDescription == "Favorites" })
        press(first.withText("Favorites"))
        assertEquals(listOf("Dallas"), first.places())
        // The second open uses a new MainActivity, so Dallas showing there means the favourite
        // outlived the first screen.
        first.finish()

        val second = open()
        second.awaitLoaded()
        press(second.withText("Favorites"))
        assertEquals(listOf("Dallas"), second.places())
        press(views(second.rowOf("Dallas")).first { it.contentDescription == "Favorites" })
        assertEquals(emptyList<String>(), second.places())
        second.withText("No favorites yet")
    }

    @Test
    fun reopeningListsTheCachedServersAndWithNoSourceAnsweringRetryShowsAnErrorThenLoadsAgain() {
        val activity = open()
        activity.awaitLoaded()
        // Port 1 on loopback refuses connections and the wrong API key is rejected, so neither
        // source can answer.
        OneConnect.url = "http://127.0.0.1:1"
        System.setProperty("nativeconfig.apiKey", "not-the-key")
        activity.onBackPressed()
        idle()
        press(activity.withText("Servers"))
        activity.awaitLoaded()
        // The list still shows the three Recommended places, coming from the repository that
        // already loaded.
        assertEquals(listOf("Dallas", "Frankfurt", "Singapore"), activity.places())

        // Dropping the singleton removes the cache, so this reopening has to fetch and fails.
        ServerRepository::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(null, null)
        activity.onBackPressed()
        idle()
        press(activity.withText("Servers"))
        activity.awaitLoaded()
        activity.withText("Couldn't load locations")
        assertEquals(emptyList<String>(), activity.places())

        OneConnect.url = oneConnectUrl
        System.setProperty("nativeconfig.apiKey", TestBackend.API_KEY)
        // Retry is pressed only after both sources are restored, so the new load shows the
        // progress state and then the places.
        press(activity.withText("Retry"))
        assertTrue(activity.all().any { it is ProgressBar })
        activity.withText("Loading locations…")
        activity.awaitLoaded()
        assertEquals(listOf("Dallas", "Frankfurt", "Singapore"), activity.places())
    }

    @Test
    fun tappingARowAsksForVpnConsentThenConnectsToItsServer() {
        val vpn = VpnTestHost.start()
        val activity = open()
        activity.awaitLoaded()

        // without the system's VPN consent the tap asks for it
        ShadowVpnService.setPrepareResult(Intent("android.net.VpnService"))
        press(activity.rowOf("Frankfurt"))
        // Runs the pending work for the tap before reading the activity it started.
        VpnTestHost.idle(1)
        // The consent intent is started for a result while the VPN stays disconnected.
        assertEquals("android.net.VpnService", shadowOf(activity).nextStartedActivityForResult.intent.action)
        assertEquals(VpnState.DISCONNECTED, vpn.state.value)

        // A null prepare result means consent is already given, so the same tap moves the VPN to
        // CONNECTING and then CONNECTED.
        ShadowVpnService.setPrepareResult(null)
        press(activity.rowOf("Frankfurt"))
        assertTrue(VpnTestHost.idleUntil { vpn.state.value == VpnState.CONNECTING })
        assertEquals("Germany-Frankfurt-1", vpn.selectedServer.value!!.server!!.name)
        assertTrue(VpnTestHost.idleUntil { vpn.state.value == VpnState.CONNECTED })
    }

    @Test
    fun aPremiumRowIsRefusedUntilPaidThenTheTapMovesTheConnectionThere() {
        val vpn = VpnTestHost.start()
        // opened while a server is selected: the list marks it
        vpn.selectServer(ConnectionStatus(VpnTestHost.server("Germany-Frankfurt-1"), false))
        val activity = open()
        activity.awaitLoaded()
        press(activity.withText("All"))
        assertTrue(activity.rowOf("Frankfurt").isSelected)
        VpnTestHost.connect(vpn, "Germany-Frankfurt-1")
        assertEquals(VpnState.CONNECTED, vpn.state.value)

        // Without premium the Amsterdam tap only shows a toast; the selection and connection stay
        // on Frankfurt.
        press(activity.rowOf("Amsterdam"))
        VpnTestHost.idle(2)
        assertEquals("This location needs Premium", ShadowToast.getTextOfLatestToast())
        assertEquals("Germany-Frankfurt-1", vpn.selectedServer.value!!.server!!.name)
        assertEquals(VpnState.CONNECTED, vpn.state.value)

        // a subscription bought: the tap disconnects Frankfurt and, once that is down, connects Amsterdam
        BillingClient.purchases.add("premium_monthly")
        // Re-reads the purchases so the subscription just added counts.
        Premium.init(activity)
        press(activity.rowOf("Amsterdam"))
        // The first step of the move is checked at once: the VPN is DISCONNECTING before Amsterdam
        // is connected.
        assertEquals(VpnState.DISCONNECTING, vpn.state.value)
        VpnTestHost.runStartedActivity()
        assertTrue(VpnTestHost.idleUntil { vpn.state.value == VpnState.CONNECTED })
        assertEquals("Netherlands-Amsterdam-1", vpn.selectedServer.value!!.server!!.name)
    }
}
