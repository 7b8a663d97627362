/*
 * Fetches a server's OpenVPN config on the IO dispatcher, parses it into a profile named after the
 * server and starts the tunnel with that profile. An IOException from the fetch returns
 * NETWORK_ERROR and a null config returns FAILED, so the parser only ever gets a non-null string.
 */
package unnamed

import java.io.StringReader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import top.welrovik.app.api.OneConnect
import top.welrovik.app.core.ConfigParser
import top.welrovik.app.core.VPNLaunchHelper

/** One OneConnect connect attempt, run by [VpnConnector.connect] under its 20 s limit. */
class ConnectAttempt(
    private val connector: VpnConnector,
    private val serverId: String,
    private val serverName: String
) : suspend (CoroutineScope) -> ConnectResult {
    override suspend fun invoke(scope: CoroutineScope): ConnectResult {
        val config = try {
            withContext(Dispatchers.IO) { connector.oneConnect.connectConfig(serverId) }
        } catch (e: java.io.IOException) {
            return ConnectResult.NETWORK_ERROR
        } ?: return ConnectResult.FAILED
        // Only the fetch's IOException is caught, so anything the parser throws goes up to the
        // caller.
        val parser = ConfigParser()
        parser.parseConfig(StringReader(config))
        val profile = parser.convertProfile()
        profile.mName = serverName
        // A new HashSet copy, so later changes to disallowedApps do not reach this profile.
        profile.mAllowedAppsVpn = HashSet(OneConnect.disallowedApps)
        profile.mAllowedAppsVpnAreDisallowed = true
        VPNLaunchHelper.startOpenVpn(profile, connector.oneConnect.context, "OneConnect", true)
        return ConnectResult.STARTED
    }
}
