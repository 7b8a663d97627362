package unnamed

import kotlinx.coroutines.CoroutineScope

/** One OneConnect connect attempt, run by [VpnConnector.connect] under its 20 s limit. */
class ConnectAttempt(
    private val connector: VpnConnector,
    private val serverId: String,
    private val serverName: String
) : suspend (CoroutineScope) -> ConnectResult {
    // The connect itself goes through the VPN engine, which the VPN connect work brings in.
    override suspend fun invoke(scope: CoroutineScope): ConnectResult =
        TODO("OneConnect connect to $serverName ($serverId) needs the VPN engine")
}
