package unnamed

import android.content.Context
import com.calnerex.app.model.Server
import kotlinx.coroutines.CoroutineScope

private suspend fun onServerActionLambda(
    server: Server,
    context: Context,
    onPremiumRequired: (SelectedServer) -> Unit,
    vpnController: VpnController,
    scope: CoroutineScope,
    uiState: UiState,
    launcher: ActivityLauncher,
    connectHandler: ConnectHandler,
    connectSettings: ConnectSettings,
    label: String,
    secondaryState: UiState,
) {
    val selectedServer = SelectedServer(server, false)
    val allowedServer = isServerAllowed(context, selectedServer)
    if (!allowedServer) {
        onPremiumRequired(selectedServer)
        return
    }

    val status = vpnController.statusSource.state.value
    // Any state other than DISCONNECTED, including one still in progress, is torn down before the
    // new connection starts.
    if (status != VpnState.DISCONNECTED) {
        vpnController.disconnect(null)
        // Give the disconnect time to finish before reconnecting
        kotlinx.coroutines.delay(1500L)
    }

    // Start connection
    vpnController.connect(selectedServer)

    // Runs after connect is issued, whether or not the connection has come up yet.
    autoConnectIfDisconnected(
        vpnController,
        scope,
        uiState,
        context,
        launcher,
        connectHandler,
        onPremiumRequired,
        connectSettings,
        label,
        secondaryState,
    )
}
