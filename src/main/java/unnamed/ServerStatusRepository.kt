/*
 * Keeps a process-wide map of server status keyed by server name. The map is refreshed from the
 * features API at most once a minute unless forced, and load-level and tag queries read the latest
 * snapshot.
 */
package unnamed

import android.content.Context
import com.calnerex.app.api.ApiClient
import com.calnerex.app.api.ServerStatusItem
import com.calnerex.app.model.Server
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

object ServerStatusRepository {

    val _serverStatus = MutableStateFlow<Map<String?, ServerStatusItem>>(emptyMap())
    val serverStatus: StateFlow<Map<String?, ServerStatusItem>> = _serverStatus.asStateFlow()

    @Volatile
    var lastRefreshMs = 0L

    suspend fun refreshServerStatus(context: Context, force: Boolean) {
        val now = System.currentTimeMillis()
        // Example: with a previous refresh at 100_000 ms, an unforced call at 130_000 ms returns
        // here, because only 30 s have passed.
        if (!force && now - lastRefreshMs < 60_000) return
        // The timestamp is stored before the request, so other unforced calls within the next
        // minute skip even while this one is still in flight.
        lastRefreshMs = now

        try {
            ApiClient.initialize(context)
            val response = ApiClient.featuresApiService.serverStatus()
            if (response.success) {
                // Entries with a missing or blank name are dropped, and for duplicate names
                // associateBy keeps the last one. An unsuccessful response leaves both the old map
                // and the timestamp in place.
                _serverStatus.value = response.servers.orEmpty()
                    .filter { !it.name.isNullOrBlank() }
                    .associateBy { it.name }
            }
        } catch (_: Exception) {
            // Allow the next call to retry right away.
            lastRefreshMs = 0
            // A cancelled caller stops here.
            coroutineContext.ensureActive()
        }
    }

    fun getLoadLevel(server: Server?): LoadLevel? {
        if (server == null) return null
        val status = _serverStatus.value[server.name] ?: return null
        // A status with zero or negative users yields no level at all.
        if (status.users <= 0) return null
        // Matching is exact and case-sensitive, so any other string, such as "HIGH", maps to LOW.
        return when (status.load) {
            "high" -> LoadLevel.HIGH
            "medium" -> LoadLevel.MEDIUM
            else -> LoadLevel.LOW
        }
    }

    fun getServerTags(server: Server?): ArrayList<String> {
        val status = server?.let { _serverStatus.value[it.name] }
        val serverTags = status?.tags ?: emptyList()
        // The result follows the order of featureTags rather than the server's order and drops any
        // server tag not in that list. An unknown or null server gives an empty list.
        return featureTags.filterTo(ArrayList()) { it in serverTags }
    }

    val featureTags = listOf("streaming", "gaming", "fast")
}
