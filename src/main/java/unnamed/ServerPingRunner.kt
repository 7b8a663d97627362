/*
 * Pings the servers that pass DnsConfig's eligibility check, each in its own PingTask on the IO
 * dispatcher, and waits for all results. Unless force is set, a server is pinged only when its
 * cached last-ping time, looked up by server key, is more than 180,000 ms before the run started.
 */
package unnamed

import com.calnerex.app.model.Server
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

class ServerPingRunner(
    private val servers: List<Server>,
    private val force: Boolean
) {
    suspend fun run(scope: CoroutineScope): Any? {
        val now = System.currentTimeMillis()
        val tcpEligibleServers = ArrayList<Server>()
        for (server in servers) {
            if (DnsConfig.isEligible(server)) {
                tcpEligibleServers.add(server)
            }
        }

        val serversToPing = ArrayList<Server>()
        var i = 0
        while (i < tcpEligibleServers.size) {
            val server = tcpEligibleServers[i]
            val shouldPing = if (force) {
                true
            } else {
                val currentConfig = DnsConfig.cache
                val key = ServerUtils.getServerKey(server)
                // The cache is read under its own lock, and a server with no entry counts as last
                // pinged at 0, so it is always due. With now at 1,000,000, a server pinged at
                // 800,000 is due (200,000 > 180,000), one pinged at 900,000 is not.
                val lastPingTime = synchronized(currentConfig) {
                    currentConfig[key]
                } ?: 0L
                now - lastPingTime > 180_000L
            }
            if (shouldPing) {
                serversToPing.add(server)
            }
            i++
        }

        val tasks = ArrayList<kotlinx.coroutines.Deferred<Any?>>(serversToPing.size)
        var j = 0
        while (j < serversToPing.size) {
            val server = serversToPing[j]
            tasks.add(scope.async(Dispatchers.IO) { PingTask(server, null, 2).run() })
            j++
        }

        if (tasks.isEmpty()) {
            return emptyList<Any?>()
        }

        return tasks.awaitAll()
    }
}
