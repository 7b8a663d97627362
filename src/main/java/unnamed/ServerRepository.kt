/*
 * Loads VPN servers from two sources and keeps them in state flows that callers observe. Servers
 * fetched through VpnConnector are converted by toServer, then active backend servers whose config
 * starts with "remote " are added. The merged list is deduplicated by server key, sorted by
 * display location and cached for CACHE_DURATION_MS. Each source's failure is caught so the other
 * source can still fill the list, while isLoading and error report progress. One shared instance
 * is reached through getInstance.
 */
package unnamed

import android.content.Context
import com.calnerex.app.api.ApiClient
import com.calnerex.app.model.Server
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.withTimeoutOrNull

class ServerRepository private constructor() {
    private val _servers = MutableStateFlow<List<Server>>(emptyList())
    val servers: StateFlow<List<Server>> = _servers.asStateFlow()
    
    private val _isLoading = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> = _isLoading
    
    private val _error = MutableStateFlow<String?>(null)
    val error: StateFlow<String?> = _error
    
    private var lastLoadTime = 0L
    private val CACHE_DURATION_MS = 300000L // 5 minutes

    
    fun toServer(info: ServerInfo, index: Int): Server {
        // Ids are negative and step down with position, e.g. index 0 gives -1000 and index 3 gives
        // -1003.
        val negativeId = -1000 - index
        // A country code yields a lowercase flag image URL; without one the info's own URL is
        // used, and an empty one becomes null.
        val flagUrl = info.countryCode()?.let { "https://flagcdn.com/w160/${it.lowercase()}.png" }
            ?: info.flagUrl.ifEmpty { null }
        return Server(
            negativeId,
            info.name,
            info.location(),
            1194,
            info.location(),
            "OneConnect",
            "ONECONNECT:${info.id}",
            true,
            info.isVip,
            flagUrl,
            SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(Date())
        )
    }
    
    suspend fun loadServers(context: Context, forceRefresh: Boolean = false): List<Server> {
        try {
            val currentTime = System.currentTimeMillis()
            
            // Return cached servers if not expired and not forcing refresh
            if (!forceRefresh && _servers.value.isNotEmpty() && 
                (currentTime - lastLoadTime) < CACHE_DURATION_MS) {
                return _servers.value
            }
            
            _isLoading.value = true
            _error.value = null
            val allServers = mutableListOf<Server>()
            
            // Load OneConnect servers first
            try {
                val connector = VpnConnector.getInstance()
                ConfigStore.init(context)
                
                // Also fetch OneConnect config from backend
                try {
                    ApiClient.initialize(context)
                    val configApiService = ApiClient.oneConnectConfigApiService
                    val configResponse = configApiService.getOneConnectConfig()
                    val config = configResponse.oneConnectConfig
                    if (configResponse.success && config != null) {
                        // Save OneConnect config to ConfigStore
                        ConfigStore.save(context, config.apiKey, config.packageName)
                    }
                } catch (e: Exception) {
                    // Rethrows if the coroutine was cancelled, so the broad catch does not swallow
                    // cancellation.
                    coroutineContext.ensureActive()
                    // Don't fail server loading if config fetch fails
                }
                
                try {
                    // Wait at most 15 seconds for the OneConnect servers
                    val loaded = withTimeoutOrNull(15000L) { connector.fetchServers(context) }
                    // withTimeoutOrNull yields null after 15000 ms, so servers are added only when
                    // the fetch finished and returned true.
                    if (loaded == true && connector.isLoaded) {
                        // Indices run across the primary then the secondary servers as one list,
                        // so each gets a distinct negative id.
                        allServers.addAll((connector.primaryServers + connector.secondaryServers)
                            .mapIndexed { index, oneConnectServer -> 
                                toServer(oneConnectServer, index) 
                            })
                    }
                } catch (e: Exception) {
                    coroutineContext.ensureActive()
                    // Continue with the backend servers
                }
            } catch (e: Exception) {
                coroutineContext.ensureActive()
                // Continue with the backend servers
            }
            
            // Try to load additional servers from backend API
            try {
                val serverApiService = ApiClient.serverApiService
                val response = serverApiService.getServers()
                if (response.success) {
                    val apiServers = response.servers.filter { server ->
                        server.active && server.config?.startsWith("remote ") == true
                    }
                    allServers.addAll(apiServers)
                }
            } catch (e: Exception) {
                coroutineContext.ensureActive()
                // Backend servers are optional
            }
            
            // Refresh server status
            ServerStatusRepository.refreshServerStatus(context, forceRefresh)
            
            // Update state if we have any servers
            if (allServers.isNotEmpty()) {
                // Remove duplicates and sort
                val uniqueServers = allServers.distinctBy { ServerUtils.getServerKey(it) }
                val sortedServers = uniqueServers.sortedBy { ServerUtils.getDisplayLocation(it) }
                
                _servers.value = sortedServers
                lastLoadTime = currentTime
                return sortedServers
            } else {
                // The earlier list and load time stay unchanged, so callers still get the last
                // good list.
                _error.value = "No servers available from any source"
                return _servers.value
            }
            
        } catch (e: Exception) {
            coroutineContext.ensureActive()
            _error.value = "Error loading servers: ${e.message}"
            return _servers.value
        } finally {
            // Runs on every return, including the cached one, so isLoading does not stay true
            // after the call ends.
            _isLoading.value = false
        }
    }
    
    companion object {
        @Volatile
        private var INSTANCE: ServerRepository? = null
        
        fun getInstance(): ServerRepository {
            // Double-checked locking: the volatile read skips the lock once the instance is set,
            // and the second check inside the lock stops two threads from each creating an
            // instance.
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: ServerRepository().also { INSTANCE = it }
            }
        }
    }
}
