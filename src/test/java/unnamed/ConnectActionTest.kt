package unnamed

import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ConnectActionTest {
    private val context = RuntimeEnvironment.getApplication()
    private lateinit var ctrl: VpnController
    private val navigator = fa2()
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

    private fun run(action: String) = runBlocking {
        runConnectAction(context, { loading++ }, ctrl, navigator, action, null, premiumOffer)
    }

    @Test
    fun connectActionRestoresTheLastServerAndConnects() {
        AppPrefs.prefs.edit().putString("last_server_key", ServerUtils.getServerKey(VpnTestHost.server("US-Dallas"))).apply()

        run("connect")

        assertEquals(listOf("home"), navigator.routes)
        assertEquals("US-Dallas", ctrl.selectedServer.value!!.server!!.name)
        VpnTestHost.idle(1)
        assertEquals(VpnState.CONNECTED, ctrl.state.value)
    }

    @Test
    fun connectActionOnALockedServerOffersPremium() {
        ctrl.selectServer(ConnectionStatus(VpnTestHost.server("Netherlands-Amsterdam-1"), false))

        run("connect")

        assertSame(ctrl.selectedServer.value, premiumOffer.value)
        assertEquals(VpnState.DISCONNECTED, ctrl.state.value)
    }

    @Test
    fun inviteAndNotificationsOpenTheirScreens() {
        run("invite")
        run("notifications")

        assertEquals(listOf("invite", "notifications"), navigator.routes)
        assertEquals(2, loading)
    }
}
