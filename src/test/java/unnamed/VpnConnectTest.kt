/*
 * Runs VpnConnectionHelper.startVpn against a fresh controller from VpnTestHost.start, whose
 * servers come from the test backend and whose VPN consent is already given. Each test selects a
 * server, or none, starts the VPN and checks the ConnectResult, the controller's state and the
 * temporary profile handed to the OpenVPN engine. The connection completes only when the looper
 * clock is advanced, and a disconnect completes only when the started DisconnectVPN activity is
 * created. Bonus premium and latencies are process-wide, so tearDown resets them.
 */
package unnamed

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowVpnService
import top.welrovik.app.core.ProfileManager

@RunWith(RobolectricTestRunner::class)
class VpnConnectTest {
    private val context = RuntimeEnvironment.getApplication()
    private lateinit var ctrl: VpnController

    @Before
    fun setUp() {
        ctrl = VpnTestHost.start()
    }

    @After
    fun tearDown() {
        PremiumAccess.setBonusPremiumUntil(0L)
        DnsConfig.latencies.value = emptyMap()
    }

    /**
     * No permission launcher is passed, since consent was already given in setUp.
     */
    private fun startVpn() = runBlocking { VpnConnectionHelper(0).startVpn(context, ctrl, null) }

    @Test
    fun openVpnServerConnectsAndDisconnects() {
        ctrl.selectServer(ConnectionStatus(VpnTestHost.server("Germany-Frankfurt-1"), false))

        assertEquals(ConnectResult.STARTED, startVpn())
        assertEquals(VpnState.CONNECTING, ctrl.state.value)
        // The profile is built at once, with port 1194.
        assertEquals("1194", ProfileManager.getTemporaryProfile().mServerPort)
        // One second of looper time is enough for the connection to come up.
        VpnTestHost.idle(1)
        assertEquals(VpnState.CONNECTED, ctrl.state.value)

        ctrl.disconnect()
        assertEquals(VpnState.DISCONNECTING, ctrl.state.value)
        // The disconnect stays pending until DisconnectVPN runs.
        VpnTestHost.runStartedActivity()
        assertEquals(VpnState.DISCONNECTED, ctrl.state.value)
    }

    @Test
    fun splitTunnelAppsAreKeptOutOfTheTunnel() {
        AppPrefs.init(context)
        AppPrefs.setExcludedApps(setOf("org.example.browser", context.packageName))
        try {
            ctrl.selectServer(ConnectionStatus(VpnTestHost.server("Germany-Frankfurt-1"), false))
            assertEquals(ConnectResult.STARTED, startVpn())
            // the app itself always goes through the tunnel
            assertEquals(setOf("org.example.browser"), ProfileManager.getTemporaryProfile().mAllowedAppsVpn)
            // With this flag set, the profile's app list names the apps kept out of the tunnel.
            assertTrue(ProfileManager.getTemporaryProfile().mAllowedAppsVpnAreDisallowed)
        } finally {
            // Excluded apps are kept in preferences, so they are cleared even when an assertion
            // fails.
            AppPrefs.setExcludedApps(emptySet())
        }
    }

    @Test
    fun bestServerIsPickedAndConnectedThroughOneConnect() {
        // No server is selected, and Singapore is the only server with a latency, 40 ms, so it
        // must be the pick; the map is keyed by getServerKey.
        DnsConfig.latencies.value = mapOf(ServerUtils.getServerKey(VpnTestHost.server("Singapore")) to 40L)

        assertEquals(ConnectResult.STARTED, startVpn())
        assertEquals("Singapore", ctrl.selectedServer.value!!.server!!.name)
        VpnTestHost.idle(1)
        assertEquals(VpnState.CONNECTED, ctrl.state.value)
    }

    @Test
    fun premiumServerIsLockedUntilBonusPremium() {
        ctrl.selectServer(ConnectionStatus(VpnTestHost.server("Netherlands-Amsterdam-1"), false))
        // A locked server leaves the controller disconnected; one hour of bonus premium, 3,600,000
        // ms, unlocks it.
        assertEquals(ConnectResult.LOCKED, startVpn())
        assertEquals(VpnState.DISCONNECTED, ctrl.state.value)

        PremiumAccess.setBonusPremiumUntil(System.currentTimeMillis() + 3_600_000L)
        assertEquals(ConnectResult.STARTED, startVpn())
    }

    @Test
    fun withoutVpnConsentThePermissionIsAskedFor() {
        // A non-null prepare intent means the user has not yet given VPN consent. So startVpn must
        // hand that intent to the launcher once, mark that it awaits the answer, and not start
        // connecting.
        ShadowVpnService.setPrepareResult(Intent("android.net.VpnService"))
        val asked = ArrayList<Intent>()
        val launcher = object : ActivityResultLauncher<Intent>() {
            override fun launch(input: Intent, options: Any?) {
                asked.add(input)
            }
        }
        ctrl.selectServer(ConnectionStatus(VpnTestHost.server("Germany-Frankfurt-1"), false))

        assertEquals(ConnectResult.NEEDS_PERMISSION, runBlocking { VpnConnectionHelper(0).startVpn(context, ctrl, launcher) })
        assertEquals(1, asked.size)
        assertTrue(PermissionFlags.awaitingVpnPermission)
        assertEquals(VpnState.DISCONNECTED, ctrl.state.value)
    }

    @Test
    fun lastServerIsRestored() {
        ctrl.selectServer(ConnectionStatus(VpnTestHost.server("US-Dallas"), false))
        // start clears the controller singleton, so the new controller has no server until
        // restoreLastServer brings back the one selected before.
        val next = VpnTestHost.start()
        assertNull(next.selectedServer.value)

        VpnConnectionHelper.restoreLastServer(next)
        assertEquals("US-Dallas", next.selectedServer.value!!.server!!.name)
    }
}
