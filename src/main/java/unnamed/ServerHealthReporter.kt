package unnamed

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.calnerex.app.api.ApiClient
import com.calnerex.app.api.ServerHealthBatch
import com.calnerex.app.api.ServerHealthReport
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex

// Queues VPN server health reports in shared preferences and sends them to the API in batches.
object ServerHealthReporter {
    /**
     * SupervisorJob keeps one failed flush from cancelling other launched flushes.
     */
    private val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val reportMutex = Mutex()
    private val gson = Gson()
    @Volatile
    var activeSession: ConnectionStats? = null
    var connectionStore: ConnectionStore? = null
    lateinit var appContext: Context
    /** The flush waiting to run; a new connect cancels it. */
    var pendingJob: Job? = null

    // Starts a flush after the given delay; does nothing before the context is set
    @JvmStatic
    fun scheduleReport(delayMs: Long) {
        if (!::appContext.isInitialized) return
        pendingJob = scope.launch(block = DelayedFlush(delayMs, null))
    }

    // Type of the non-VPN network that has internet access: "wifi", "mobile" or "other"
    fun currentNetworkType(): String {
        val cm = appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return "other"
        val networks = cm.allNetworks.mapNotNull { cm.getNetworkCapabilities(it) }
        val candidates = networks.filter { !it.hasTransport(NetworkCapabilities.TRANSPORT_VPN) && it.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) }
        return when {
            candidates.any { it.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) || it.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) } -> "wifi"
            candidates.any { it.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) } -> "mobile"
            else -> "other"
        }
    }

    // Decides the report label from the session stats and enqueues it
    // Not connected (connectedAt == 0): auth_failed / connect_failed
    // Connected: internet_lost / no_internet / ok, nothing otherwise
    fun evaluateSession(stats: ConnectionStats, inProgress: Boolean) {
        when {
            stats.connectedAt == 0L && stats.authFailed -> enqueueReport(stats, "auth_failed")
            stats.connectedAt == 0L -> {
                val elapsed = System.currentTimeMillis() - stats.startedAt
                val label = when {
                    // After 20 s (20_000 ms) without connecting it counts as failed; before that,
                    // a failure is reported only once the attempt has stopped.
                    elapsed >= 20_000L -> "connect_failed"
                    !inProgress -> "connect_failed"
                    else -> null
                }
                if (label != null) enqueueReport(stats, label)
            }
            // a newer session has started since this one connected
            (VpnController.current()?.uptimeStart ?: 0L) > stats.connectedAt -> {}
            else -> {
                val label = when {
                    // Two or more failed checks mean no internet; internet_lost if it had been
                    // reached before.
                    stats.failedChecks >= 2 && stats.internetReached -> "internet_lost"
                    stats.failedChecks >= 2 -> "no_internet"
                    stats.internetReached -> "ok"
                    else -> null
                }
                if (label != null) enqueueReport(stats, label)
                // A successful session triggers an immediate flush of the queue.
                if (label == "ok") scheduleReport(0L)
            }
        }
    }

    suspend fun flushQueue() {
        // Only one flush runs at a time, so two flushes never send the same queued reports.
        reportMutex.lock()
        try {
            // Same lock as enqueueReport and reportResult, so the queue is not
            // rewritten mid-read.
            val batch = synchronized(this@ServerHealthReporter) { loadQueue() }
            // Returning here still unlocks the mutex in finally.
            if (batch.isEmpty()) return
            try {
                ApiClient.initialize(appContext)
                val api = ApiClient.featuresApiService
                val response = api.reportServerHealth(ServerHealthBatch(batch))
                if (response.success) {
                    synchronized(this@ServerHealthReporter) {
                        // Remove the sent reports still at the head of the queue (enqueueReport may have trimmed
                        // some of them already); reports added during the request stay
                        val queue = loadQueue()
                        val current = queue.drop((batch.size downTo 0).first { queue.take(it) == batch.takeLast(it) })
                        appContext.getSharedPreferences("server_health_reports", Context.MODE_PRIVATE)
                            .edit().putString("queue", gson.toJson(current)).apply()
                    }
                }
            } catch (e: Exception) {
            }
        } finally {
            reportMutex.unlock()
        }
    }

    // Reports the active session as not_subscribed or connect_failed and clears it
    @Synchronized
    fun reportResult(result: ConnectResult) {
        val m = activeSession ?: return
        // Cleared first, so a repeated call for the same session reports nothing.
        activeSession = null
        when (result) {
            ConnectResult.NOT_SUBSCRIBED -> enqueueReport(m, "not_subscribed")
            ConnectResult.FAILED -> enqueueReport(m, "connect_failed")
            else -> {}
        }
    }

    // Appends a report to the stored queue, keeping the last 30
    fun enqueueReport(stats: ConnectionStats, failureType: String) {
        // While the remote feature is disabled, reports are dropped rather than queued.
        if (!RemoteFeatures.serverHealthReports.enabled.value) return
        val server = stats.server
        val hadSuccess = stats.connectedAt != 0L
        val report = ServerHealthReport(
            server.name,
            if (server.country.isBlank()) null else server.country,
            if (ServerUtils.getOneConnectId(server) != null) "oneconnect" else "admin",
            server.isPremium,
            failureType,
            if (hadSuccess) (stats.connectedAt - stats.startedAt).toInt() else null,
            stats.latencies.let { list ->
                if (list.isNullOrEmpty()) null
                else list.average().toInt()
            },
            if (failureType == "internet_lost") ((stats.lastOnlineAt - stats.connectedAt) / 1000L).toInt() else null,
            if (hadSuccess && stats.switchedAt > 0L) ((stats.switchedAt - stats.connectedAt) / 1000L).toInt() else null,
            stats.networkType,
            "2.9.0-store"
        )
        synchronized(this@ServerHealthReporter) {
            // With 30 stored, adding one drops the oldest so 30 remain.
            val current = (loadQueue() + report).takeLast(30)
            appContext.getSharedPreferences("server_health_reports", Context.MODE_PRIVATE)
                .edit().putString("queue", gson.toJson(current)).apply()
        }
    }

    // Stored queue, or an empty list when it is missing or unreadable
    fun loadQueue(): List<ServerHealthReport> {
        return try {
            val json = appContext.getSharedPreferences("server_health_reports", Context.MODE_PRIVATE)
                .getString("queue", null) ?: return emptyList()
            val type = object : TypeToken<List<ServerHealthReport>>() {}.type
            gson.fromJson<List<ServerHealthReport>>(json, type) ?: emptyList()
        } catch (e: Exception) { emptyList() }
    }
}
