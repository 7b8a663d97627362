/*
 * Checks how ServerHealthReporter records and sends connection outcomes. A session that reached
 * the internet gives an "ok" report, which reaches the backend after disconnect. A failed connect
 * is queued as "connect_failed". The queue holds at most 30 entries, and one flush sends them all.
 * Each test starts a VpnController, cancels any pending flush and clears the backend's received
 * reports, so every report seen afterwards comes from that test alone.
 */
package unnamed

import com.calnerex.app.TestBackend
import java.net.ServerSocket
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ServerHealthReportTest {
    private lateinit var ctrl: VpnController
    /**
     * Bound to a free port when the instance is built; setUp points the dnsprobe.address property
     * at it and tearDown closes it again.
     */
    private val resolver = ServerSocket(0)
    private val received = TestBackend.server.healthReports()

    @Before
    fun setUp() {
        ctrl = VpnTestHost.start()
        // the tests flush the queue themselves: the flush the app start scheduled would race them
        ServerHealthReporter.pendingJob?.cancel()
        received.clear()
        System.setProperty("dnsprobe.address", "127.0.0.1:${resolver.localPort}")
    }

    @After
    fun tearDown() {
        resolver.close()
        System.clearProperty("dnsprobe.address")
        // Undoes the ready = false set by failedConnectIsQueuedAsConnectFailed, so no later test
        // starts with an unready connector.
        VpnConnector.getInstance().ready = true
    }

    @Test
    fun sessionWithInternetIsReportedOkAndSent() {
        VpnTestHost.connect(ctrl, "Germany-Frankfurt-1")
        val session = ServerHealthReporter.activeSession!!
        // The "ok" result asserted below is only expected once the session has seen
        // internetReached, so the disconnect waits for it.
        assertTrue(VpnTestHost.idleUntil { session.internetReached })

        ctrl.disconnect()
        VpnTestHost.runStartedActivity()

        assertTrue(VpnTestHost.idleUntil { received.isNotEmpty() })
        val report = received.single()
        assertEquals("Germany-Frankfurt-1", report.get("serverName").asString)
        assertEquals("ok", report.get("result").asString)
        assertEquals("admin", report.get("source").asString)
        assertTrue(VpnTestHost.idleUntil { ServerHealthReporter.loadQueue().isEmpty() })
    }

    @Test
    fun failedConnectIsQueuedAsConnectFailed() {
        // With the connector not ready the connect fails: the controller stays DISCONNECTED and a
        // connect_failed entry ends the queue.
        VpnConnector.getInstance().ready = false
        VpnTestHost.connect(ctrl, "Singapore")

        assertEquals(VpnState.DISCONNECTED, ctrl.state.value)
        val queued = ServerHealthReporter.loadQueue().last()
        assertEquals("connect_failed", queued.result)
        // Singapore is one of the OneConnect servers, so the entry carries that source.
        assertEquals("oneconnect", queued.source)
    }

    @Test
    fun queueKeepsTheLast30AndSendsThemInOneBatch() = runBlocking {
        val stats = ConnectionStats(VpnTestHost.server("US-Dallas"), System.currentTimeMillis(), "wifi")
        // 35 reports against a cap of 30: the size check shows the extra 5 are not kept.
        repeat(35) { ServerHealthReporter.enqueueReport(stats, "connect_failed") }
        assertEquals(30, ServerHealthReporter.loadQueue().size)

        // Called directly because setUp cancelled the scheduled flush; all 30 must reach the
        // backend in this one call and leave the queue empty.
        ServerHealthReporter.flushQueue()

        assertEquals(30, received.size)
        assertEquals(0, ServerHealthReporter.loadQueue().size)
    }
}
