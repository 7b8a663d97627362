/*
 * Handles a chosen server: it stops unless the server is allowed, otherwise tears down any active
 * VPN session, selects the server and hands off to autoConnectIfDisconnected with the callbacks
 * and state holders it was given.
 */
package unnamed

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import com.calnerex.app.model.Server
import kotlinx.coroutines.CoroutineScope
import unnamed.VpnConnectionHelper.Companion.isServerAllowed

suspend fun onServerActionLambda(
    server: Server,
    context: Context,
    onPremiumRequired: (ConnectionStatus) -> Unit,
    vpnController: VpnController,
    scope: CoroutineScope,
    busy: MutableValueState,
    launcher: ActivityResultLauncher<Intent>?,
    openServers: () -> Unit,
    showMessage: (String) -> Unit,
    failedMessage: String,
    permissionPending: MutableValueState,
) {
    val selectedServer = ConnectionStatus(server, false)
    // A disallowed server goes to onPremiumRequired and nothing else happens; the VPN state is not
    // touched.
    val allowedServer = isServerAllowed(context, selectedServer)
    if (!allowedServer) {
        onPremiumRequired(selectedServer)
        return
    }

    val status = vpnController.state.value
    // Any state other than DISCONNECTED triggers a disconnect, and the state is not rechecked
    // after the fixed 1500 ms wait.
    if (status != VpnState.DISCONNECTED) {
        vpnController.disconnect(null)
        // Give the disconnect time to finish before reconnecting
        kotlinx.coroutines.delay(1500L)
    }

    // The server the connection starts with
    vpnController.selectServer(selectedServer)

    // Runs after selectServer, so any connection it starts uses the newly selected server.
    autoConnectIfDisconnected(
        vpnController,
        scope,
        busy,
        context,
        launcher,
        openServers,
        onPremiumRequired,
        showMessage,
        failedMessage,
        permissionPending,
    )
}
