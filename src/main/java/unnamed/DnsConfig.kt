package unnamed

import com.calnerex.app.model.Server
import java.net.InetSocketAddress
import java.net.Socket
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

/** The latency store: measured round trips by server key or address, and when each server was last pinged. */
object DnsConfig {
    val latencies = MutableStateFlow<Map<String, Long?>>(emptyMap())

    /** Server key to the time of its last ping (ms); read and written under its own lock. */
    val cache = HashMap<String, Long>()

    /** Servers with an OpenVPN remote line can be pinged; OneConnect servers cannot. */
    fun isEligible(server: Server): Boolean = ServerUtils.parseRemoteEndpoint(server) != null

    /** The watchdog's public resolvers, reached at the setting "dnsprobe.address" (host:port, default this machine). */
    private val publicResolvers = setOf("1.1.1.1", "1.0.0.1")

    /** TCP connect time to host:port in ms, or null when it does not answer within the timeout. */
    suspend fun measureLatency(port: Int, host: String, timeoutMs: Int = 3000): Long? = withContext(Dispatchers.IO) {
        val target = if (host in publicResolvers) System.getProperty("dnsprobe.address", "127.0.0.1:$port") else "$host:$port"
        try {
            Socket().use { socket ->
                val start = System.nanoTime()
                socket.connect(InetSocketAddress(target.substringBeforeLast(':'), target.substringAfterLast(':').toInt()), timeoutMs)
                (System.nanoTime() - start) / 1_000_000
            }
        } catch (_: java.io.IOException) {
            null
        }
    }

    fun record(key: String, latency: Long?, time: Long) {
        synchronized(cache) { cache[key] = time }
        latencies.update { it + (key to latency) }
    }
}

/** The servers whose ping is running now, by server key: their rows show a dash until the figure comes. */
object ServerPing {
    val pinging = MutableStateFlow<Set<String>>(emptySet())

    @JvmStatic
    fun isPinging(server: Server): Boolean = ServerUtils.getServerKey(server) in pinging.value
}

/** Pings one server: the best of [attempts] TCP connects to its remote host and port, kept in [DnsConfig]. */
class PingTask(private val server: Server, private val timeoutMs: Int?, private val attempts: Int) {
    suspend fun run(): Long? {
        val endpoint = ServerUtils.parseRemoteEndpoint(server) ?: return null
        val key = ServerUtils.getServerKey(server)
        ServerPing.pinging.update { it + key }
        var best: Long? = null
        try {
            repeat(attempts) {
                val rtt = DnsConfig.measureLatency(endpoint.port, endpoint.host, timeoutMs ?: 3000)
                if (rtt != null && (best == null || rtt < best!!)) best = rtt
            }
            DnsConfig.record(key, best, System.currentTimeMillis())
        } finally {
            ServerPing.pinging.update { it - key }
        }
        return best
    }
}
