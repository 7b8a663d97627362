/*
 * Holds one shared connector that initialises the VPN client, converts the client's free and pro
 * server lists into ServerInfo entries, and starts connections under a time limit. connect
 * proceeds only after fetchServers has marked the connector ready and the requested id is known to
 * the client.
 */
package unnamed

import android.content.Context
import kotlinx.coroutines.withTimeoutOrNull
import top.welrovik.app.OneConnectServer
import top.welrovik.app.api.OneConnect

class VpnConnector private constructor() {

    val oneConnect = OneConnect()

    @Volatile
    var ready = false

    /** The OneConnect lists of the last fetch: free servers, then pro (VIP) ones. */
    @Volatile
    var primaryServers: List<ServerInfo> = emptyList()

    @Volatile
    var secondaryServers: List<ServerInfo> = emptyList()

    val isLoaded: Boolean get() = primaryServers.isNotEmpty() || secondaryServers.isNotEmpty()

    /** Initialises the client with the stored key, fetches its servers, and is ready once that is done. */
    suspend fun fetchServers(context: Context): Boolean {
        // The lists below are read from the client even when initialisation reports failure, so
        // they may end up empty.
        ready = initOneConnectInBackground(this, context)
        // Free servers get selected = false and pro servers get selected = true. Entries lacking
        // an id or a name are dropped.
        primaryServers = oneConnect.freeServers.mapNotNull { toServerInfo(it, false) }
        secondaryServers = oneConnect.proServers.mapNotNull { toServerInfo(it, true) }
        return ready
    }

    var currentServerId: String? = null
    var currentServerName: String? = null

    @Volatile
    var excludedApps: List<String> = emptyList()

    @Volatile
    var excludedAppsSnapshot: List<String> = excludedApps

    suspend fun connect(
        serverId: String,
        serverName: String,
        disallowedApps: Set<String>
    ): ConnectResult {
        // Returns FAILED without touching the app exclusions when the connector is not ready or
        // the id is unknown.
        if (!ready || !OneConnect.hasServer(serverId)) {
            return ConnectResult.FAILED
        }
        // The exclusion list is set on the client before the attempt starts and replaces any
        // earlier list.
        OneConnect.disallowedApps = disallowedApps.toList()
        // A connection attempt that does not finish within 20 seconds counts as a network error.
        return withTimeoutOrNull(20_000L, ConnectAttempt(this, serverId, serverName))
            ?: ConnectResult.NETWORK_ERROR
    }

    companion object {
        @Volatile
        private var instance: VpnConnector? = null

        fun getInstance(): VpnConnector {
            // Double-checked locking: the second check inside synchronized stops two threads from
            // each creating an instance.
            return instance ?: synchronized(this) {
                instance ?: VpnConnector().also { instance = it }
            }
        }

        fun toServerInfo(server: OneConnectServer, selected: Boolean): ServerInfo? {
            val id = server.id?.takeIf { it.isNotBlank() } ?: return null
            val name = server.serverName?.takeIf { it.isNotBlank() } ?: return null
            // A missing country or flag URL becomes an empty string instead of causing the server
            // to be dropped.
            return ServerInfo(
                id = id,
                serverName = name,
                country = server.country ?: "",
                flagUrl = server.flagUrl ?: "",
                selected = selected
            )
        }
    }
}
