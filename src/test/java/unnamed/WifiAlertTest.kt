/*
 * Feeds Wi-Fi capability changes and losses straight into a WifiSecurityNetworkCallback and reads
 * what the shadow NotificationManager posted. The wifi helper builds capabilities whose WifiInfo
 * carries one security type, and that type decides whether a network counts as open. The alert has
 * id 2002 and stays up until the open network is lost; none is posted with the Wi-Fi alerts flag
 * off or with the VPN connected. setUp gets a fresh controller and grants the notification
 * permission, and tearDown turns the flag back on because it outlives the test.
 */
package unnamed

import android.app.Notification
import android.app.NotificationManager
import android.net.NetworkCapabilities
import android.net.wifi.WifiInfo
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetwork
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowWifiInfo

@RunWith(RobolectricTestRunner::class)
class WifiAlertTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * Lazy, so the notification manager is looked up on first use within a test.
     */
    private val notifications by lazy { shadowOf(context.getSystemService(NotificationManager::class.java)) }
    private lateinit var vpn: VpnController
    // registered by the app start for Wi-Fi networks, as CalneRexApplication does
    private val callback = WifiSecurityNetworkCallback(LinkedHashSet<Any>(), context)

    @Before
    fun setUp() {
        vpn = VpnTestHost.start()
        // the user has allowed notifications
        shadowOf(context).grantPermissions("android.permission.POST_NOTIFICATIONS")
    }

    @After
    fun tearDown() {
        FeatureFlags.wifiAlerts.state.value = true
    }

    private fun wifi(securityType: Int): NetworkCapabilities = ShadowNetworkCapabilities.newInstance().also {
        shadowOf(it).setTransportInfo(ShadowWifiInfo.newInstance().apply { setCurrentSecurityType(securityType) })
    }

    @Test
    fun openWifiWithTheVpnOffAlertsWithConnectUntilTheNetworkIsLost() {
        val secured = ShadowNetwork.newInstance(1)
        val open = ShadowNetwork.newInstance(2)
        // A PSK network is secured and posts nothing.
        callback.onCapabilitiesChanged(secured, wifi(WifiInfo.SECURITY_TYPE_PSK))
        assertEquals(0, notifications.size())

        callback.onCapabilitiesChanged(open, wifi(WifiInfo.SECURITY_TYPE_OPEN))
        val alert = notifications.getNotification(2002)
        assertEquals("fsi_alerts", alert.channelId)
        assertEquals("Open Wi-Fi network", alert.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("Connect", alert.actions.single().title)
        // The Connect button opens the app with open_screen set to connect.
        assertEquals("connect", shadowOf(alert.actions.single().actionIntent).savedIntent.getStringExtra("open_screen"))

        // Losing the secured network leaves the alert in place; only losing the open one cancels
        // it.
        callback.onLost(secured)
        assertEquals(1, notifications.size())
        callback.onLost(open)
        assertNull(notifications.getNotification(2002))
    }

    @Test
    fun noAlertWithTheSettingOffOrTheVpnConnected() {
        FeatureFlags.wifiAlerts.state.value = false
        callback.onCapabilitiesChanged(ShadowNetwork.newInstance(1), wifi(WifiInfo.SECURITY_TYPE_OPEN))
        assertEquals(0, notifications.size())

        FeatureFlags.wifiAlerts.state.value = true
        // connect idles for one second, so the VPN is up before the open network appears.
        VpnTestHost.connect(vpn, "Germany-Frankfurt-1")
        assertEquals(VpnState.CONNECTED, vpn.state.value)
        callback.onCapabilitiesChanged(ShadowNetwork.newInstance(2), wifi(WifiInfo.SECURITY_TYPE_OPEN))
        assertEquals(0, notifications.size())
    }
}
