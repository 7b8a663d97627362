/*
 * Checks which servers ServerPingRunner pings and how DnsConfig remembers results. A listening
 * socket gives a reachable port and a closed one an unreachable port. A OneConnect server is never
 * pinged. Repeat runs skip servers pinged within 180 s unless forced.
 */
package unnamed

import com.calnerex.app.model.Server
import java.net.ServerSocket
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ServerPingRunnerTest {
    private fun server(id: Int, config: String) = Server(id, "Server-$id", "127.0.0.1", 0, "DE", "OpenVPN", config, true, createdAt = "")

    @Test
    fun eligibleServersArePingedAndRememberedFor180Seconds() = runBlocking {
        ServerSocket(0).use { listening ->
            val closedPort = ServerSocket(0).use { it.localPort }
            val up = server(701, "remote 127.0.0.1 ${listening.localPort} tcp")
            val down = server(702, "remote 127.0.0.1 $closedPort")
            val oneConnect = server(-1000, "ONECONNECT:oc-1")

            val first = ServerPingRunner(listOf(up, down, oneConnect), false).run(this)

            // Three servers go in but two results come out; the ONECONNECT config is not pinged.
            assertEquals(2, (first as List<*>).size)
            assertNotNull(DnsConfig.latencies.value["701"])
            assertTrue(DnsConfig.latencies.value.containsKey("702"))
            // The failed ping is still recorded: the key exists with a null latency.
            assertNull(DnsConfig.latencies.value["702"])
            // pinged just now: skipped unless forced; a ping older than 180 s is due again
            assertEquals(emptyList<Any?>(), ServerPingRunner(listOf(up, down), false).run(this))
            // Dates the last ping of 702 200 s back, past the 180 s window, so only 702 is due on
            // the next unforced run.
            synchronized(DnsConfig.cache) { DnsConfig.cache["702"] = System.currentTimeMillis() - 200_000 }
            assertEquals(1, (ServerPingRunner(listOf(up, down), false).run(this) as List<*>).size)
            // Forcing pings both servers, however recent their last ping.
            assertEquals(2, (ServerPingRunner(listOf(up, down), true).run(this) as List<*>).size)
        }
    }
}
