/*
 * Checks the connection watchdog, with dnsprobe.address pointed where nothing answers so that
 * every probe fails. One test checks that failed checks are counted on ServerHealthReporter's
 * active session and that a disconnect then queues a "no_internet" result. The other two check
 * that a tunnel dropped without the user asking is reconnected, and that a user's own disconnect
 * is not. The property is set before each test and cleared after it.
 */
package unnamed

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import top.welrovik.app.core.VPNLaunchHelper

@RunWith(RobolectricTestRunner::class)
class ConnectionWatchdogTest {
    private lateinit var ctrl: VpnController

    @Before
    fun setUp() {
        ctrl = VpnTestHost.start()
        // nothing answers here: every probe fails
        System.setProperty("dnsprobe.address", "127.0.0.1:1")
    }

    @After
    fun tearDown() {
        System.clearProperty("dnsprobe.address")
    }

    @Test
    fun failedProbesCountAndTheSessionIsReportedWithoutInternet() {
        VpnTestHost.connect(ctrl, "Germany-Frankfurt-1")
        // The session is read just after connecting; !! fails the test if none was opened.
        val session = ServerHealthReporter.activeSession!!
        // idleUntil reports whether the condition came true, so the assert fails if two failed
        // checks never happen.
        assertTrue(VpnTestHost.idleUntil { session.failedChecks >= 2 })
        assertFalse(session.internetReached)

        ctrl.disconnect()
        // The disconnect starts an activity; the queue is read only after that activity has run.
        VpnTestHost.runStartedActivity()
        assertEquals("no_internet", ServerHealthReporter.loadQueue().last().result)
    }

    @Test
    fun droppedTunnelIsReconnected() {
        VpnTestHost.connect(ctrl, "Germany-Frankfurt-1")
        assertEquals(VpnState.CONNECTED, ctrl.state.value)

        // the tunnel goes down without the user asking
        VPNLaunchHelper.stopVpn()
        VpnTestHost.idle(0)
        // idle(0) runs only the work already pending, and right after the drop the state is
        // DISCONNECTED with reconnecting already set.
        assertEquals(VpnState.DISCONNECTED, ctrl.state.value)
        assertTrue(ctrl.reconnecting.value)

        // Both conditions must hold together: connected again and no longer marked as
        // reconnecting.
        assertTrue(VpnTestHost.idleUntil { ctrl.state.value == VpnState.CONNECTED && !ctrl.reconnecting.value })
    }

    @Test
    fun userDisconnectIsNotReconnected() {
        VpnTestHost.connect(ctrl, "Germany-Frankfurt-1")
        ctrl.disconnect()
        VpnTestHost.runStartedActivity()

        // This gives any reconnect time to happen; the state must still be DISCONNECTED with no
        // reconnect pending.
        VpnTestHost.idle(15)
        assertEquals(VpnState.DISCONNECTED, ctrl.state.value)
        assertFalse(ctrl.reconnecting.value)
    }
}
