package com.calnerex.app.vpn

import android.service.quicksettings.Tile
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import unnamed.ConnectionStatus
import unnamed.VpnConnectionHelper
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
        runBlocking { VpnConnectionHelper(0).startVpn(ctrl.context, ctrl, null) }
        VpnTestHost.idle(0)
        assertEquals(Tile.STATE_UNAVAILABLE, tile.state)
        assertEquals("Connecting…", tile.subtitle)

        VpnTestHost.idle(1)
        assertEquals(Tile.STATE_ACTIVE, tile.state)
        assertEquals("Protected", tile.subtitle)
    }
}
