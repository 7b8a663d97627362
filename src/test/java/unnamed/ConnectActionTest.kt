/*
 * Runs runConnectAction with one action string at a time against a VpnController from VpnTestHost.
 * Routes are recorded in a NavHostController, loading callbacks in a counter, and any premium
 * offer in a MutableValue. Each test first sets up state: a stored last server, a selected locked
 * server, or a backend list cut down to one premium server. It then calls run once or twice and
 * checks the routes, the selected server, the offered value and the tunnel state. Preferences are
 * cleared after every test so a stored last_server_key cannot reach the next one.
 */
package unnamed

import com.calnerex.app.TestBackend
import com.google.gson.JsonArray
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import top.welrovik.app.api.OneConnect

@RunWith(RobolectricTestRunner::class)
class ConnectActionTest {
    private val context = RuntimeEnvironment.getApplication()
    private lateinit var ctrl: VpnController
    private val navigator = NavHostController()
    /**
     * Starts as null; the locked-server test expects runConnectAction to place the selected server
     * here instead of connecting.
     */
    private val premiumOffer = MutableValue(null)
    private var loading = 0

    @Before
    fun setUp() {
        ctrl = VpnTestHost.start()
    }

    @After
    fun tearDown() {
        AppPrefs.prefs.edit().clear().apply()
    }

    /**
     * runBlocking returns only after the suspending action has finished, so routes and selection
     * can be asserted right away; the lambda adds one to loading whenever the action calls it.
     */
    private fun run(action: String) = runBlocking {
        runConnectAction(context, { loading++ }, ctrl, navigator, action, null, premiumOffer)
    }

    @Test
    fun connectActionRestoresTheLastServerAndConnects() {
        // The key is derived with ServerUtils.getServerKey from the same test server, so the
        // action can find US-Dallas again from what is stored.
        AppPrefs.prefs.edit().putString("last_server_key", ServerUtils.getServerKey(VpnTestHost.server("US-Dallas"))).apply()

        run("connect")

        assertEquals(listOf("home"), navigator.routes)
        assertEquals("US-Dallas", ctrl.selectedServer.value!!.server!!.name)
        // The route and the selection are already in place when run returns, but the tunnel
        // reaches CONNECTED only after the host has idled.
        VpnTestHost.idle(1)
        assertEquals(VpnState.CONNECTED, ctrl.state.value)
    }

    @Test
    fun connectActionOnALockedServerOffersPremium() {
        ctrl.selectServer(ConnectionStatus(VpnTestHost.server("Netherlands-Amsterdam-1"), false))

        run("connect")

        assertSame(ctrl.selectedServer.value, premiumOffer.value)
        // The offer replaces the connect, so the tunnel stays down.
        assertEquals(VpnState.DISCONNECTED, ctrl.state.value)
    }

    @Test
    fun connectActionWithoutAnAllowedServerOpensTheServerList() = runBlocking {
        val data = TestBackend.server.data()
        // deepCopy keeps an untouched copy because data is edited in place, and the finally block
        // must put the original list back for later tests.
        val shipped = data.get("servers").deepCopy()
        val oneConnectUrl = OneConnect.url
        try {
            // only a premium server is left
            data.add("servers", JsonArray().apply { add(shipped.asJsonArray[1]) })
            // With OneConnect pointed at a port where nothing listens, the reload can only use the
            // cut-down backend list.
            OneConnect.url = "http://127.0.0.1:1"
            ServerRepository.getInstance().loadServers(context, true)

            run("connect")

            assertEquals(listOf("home", "server_list"), navigator.routes)
        } finally {
            data.add("servers", shipped)
            OneConnect.url = oneConnectUrl
        }
    }

    @Test
    fun inviteAndNotificationsOpenTheirScreens() {
        run("invite")
        run("notifications")

        assertEquals(listOf("invite", "notifications"), navigator.routes)
        // Each of the two actions calls the loading lambda once, giving 2.
        assertEquals(2, loading)
    }
}
