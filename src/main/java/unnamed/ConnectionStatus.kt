package unnamed

import com.calnerex.app.model.Server

/** A server as picked for connecting. */
data class ConnectionStatus(@JvmField val server: Server?, val auto: Boolean)

/** A backend server's OpenVPN profile and credentials. */
data class ServerConfig(val name: String, val config: String, val username: String, val password: String)

/** Best-server order: 12 = measured latency, 13 = server load; 10 wraps a key so unmeasured servers come last. */
class ServerSortKey(private val kind: Int) : (ConnectionStatus) -> Comparable<*>? {
    override fun invoke(selection: ConnectionStatus): Comparable<*>? {
        val server = selection.server ?: return null
        return when (kind) {
            12 -> DnsConfig.latencies.value[ServerUtils.getServerKey(server)]
            else -> (ServerStatusRepository.getLoadLevel(server) ?: LoadLevel.MEDIUM).ordinal
        }
    }
}

class WrappedSortKey(private val key: (ConnectionStatus) -> Comparable<*>?, private val kind: Int) : (ConnectionStatus) -> Comparable<*>? {
    override fun invoke(selection: ConnectionStatus): Comparable<*>? = key(selection) ?: Long.MAX_VALUE
}
