package unnamed

import com.calnerex.app.model.Server
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/** One connection attempt to a server, as the health report sees it (times in ms). */
class ConnectionStats(val server: Server, val startedAt: Long, val networkType: String) {
    @Volatile
    var connectedAt = 0L
    var lastOnlineAt = 0L
    val latencies = ArrayList<Long>()
    var internetReached = false
    var failedChecks = 0
    var failureStartTime = 0L
    var switchedAt = 0L
    var authFailed = false
}

/** Waits, then sends the queued health reports. */
class DelayedFlush(private val delayMs: Long, unused: Any?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delay(delayMs)
        ServerHealthReporter.flushQueue()
    }
}

/** The store of finished connections; the reporter holds a slot for it. */
class ConnectionStore
