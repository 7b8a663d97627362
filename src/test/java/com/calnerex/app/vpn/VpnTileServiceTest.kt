/*
 * Exercises the quick-settings tile against the VPN controller from VpnTestHost. The first test
 * follows the tile's state, subtitle and label through not connected, connecting and connected.
 * The second gives the tile a system binding whose startActivity sends the PendingIntent it
 * receives. A click therefore opens MainActivity, which connects, and a second click disconnects.
 */
package com.calnerex.app.vpn

import android.app.PendingIntent
import android.content.Intent
import android.os.Binder
import android.os.Bundle
import android.service.quicksettings.IQSService
import android.service.quicksettings.Tile
import com.calnerex.app.MainActivity
import java.lang.reflect.Proxy
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.ConnectionStatus
import unnamed.VpnConnectionHelper
import unnamed.VpnState
import unnamed.VpnTestHost

@RunWith(RobolectricTestRunner::class)
class VpnTileServiceTest {
    @Test
    fun tileFollowsTheVpnState() {
        val ctrl = VpnTestHost.start()
        val service = Robolectric.buildService(VpnTileService::class.java).create().get()
        service.onStartListening()
        VpnTestHost.idle(0)
        val tile = service.qsTile
        assertEquals(Tile.STATE_INACTIVE, tile.state)
        assertEquals("Not connected", tile.subtitle)
        assertEquals("CalneRex VPN", tile.label)

        ctrl.selectServer(ConnectionStatus(VpnTestHost.server("Germany-Frankfurt-1"), false))
        // The VPN is started directly, not through the tile, so the tile must pick up state
        // changes it did not cause.
        runBlocking { VpnConnectionHelper(0).startVpn(ctrl.context, ctrl, null) }
        VpnTestHost.idle(0)
        assertEquals(Tile.STATE_UNAVAILABLE, tile.state)
        assertEquals("Connecting…", tile.subtitle)

        // The state becomes connected only after idle(1), so the tile moves from unavailable to
        // active here.
        VpnTestHost.idle(1)
        assertEquals(Tile.STATE_ACTIVE, tile.state)
        assertEquals("Protected", tile.subtitle)
    }

    @Test
    fun pressingTheTileConnectsThroughTheMainScreenThenDisconnects() {
        val ctrl = VpnTestHost.start()
        // the system UI binds the tile and starts the activity the tile hands it
        val qs = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(IQSService::class.java)) { _, method, args ->
            if (method.name == "startActivity") (args[1] as PendingIntent).send()
            // Every other call on the system interface does nothing and returns null.
            null
        } as IQSService
        // TileService takes the system binder from the "service" extra of the bind intent, so
        // packing the proxy under that key lets the tile's click reach startActivity.
        val system = Bundle().apply { putBinder("service", Binder().apply { attachInterface(qs, IQSService.Stub.DESCRIPTOR) }) }
        val service = Robolectric.buildService(VpnTileService::class.java, Intent().putExtras(system)).create().bind().get()
        service.onStartListening()

        service.onClick()
        // The click started MainActivity through the PendingIntent, and building that intent here
        // runs the screen that does the connecting.
        Robolectric.buildActivity(MainActivity::class.java, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity).setup()
        assertTrue(VpnTestHost.idleUntil { ctrl.state.value == VpnState.CONNECTED })
        assertEquals(Tile.STATE_ACTIVE, service.qsTile.state)

        service.onClick()
        // The second click's activity runs here, after which the VPN must be disconnected and the
        // tile inactive.
        VpnTestHost.runStartedActivity()
        assertEquals(VpnState.DISCONNECTED, ctrl.state.value)
        assertEquals(Tile.STATE_INACTIVE, service.qsTile.state)
    }
}
