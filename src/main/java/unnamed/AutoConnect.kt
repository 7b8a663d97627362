package unnamed

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// The connect step that a server tap (onServerActionLambda) and the connect button share.

/**
 * Starts the selected server when the VPN is still disconnected: busy is true while it starts, a missing VPN consent
 * is asked for through the launcher (permissionPending), a locked server goes to onPremiumRequired, no allowed server
 * opens the server list and a failure shows failedMessage.
 */
fun autoConnectIfDisconnected(
    vpnController: VpnController, scope: CoroutineScope, busy: MutableValueState, context: Context, launcher: ActivityResultLauncher<Intent>?,
    openServers: () -> Unit, onPremiumRequired: (ConnectionStatus) -> Unit, showMessage: (String) -> Unit, failedMessage: String,
    permissionPending: MutableValueState,
) {
    if (vpnController.state.value != VpnState.DISCONNECTED) return
    scope.launch {
        busy.value = true
        val result = try {
            VpnConnectionHelper(0).startVpn(context, vpnController, launcher)
        } finally {
            busy.value = false
        }
        when (result) {
            ConnectResult.STARTED -> {}
            ConnectResult.NEEDS_PERMISSION -> permissionPending.value = true
            ConnectResult.NEEDS_SERVER -> openServers()
            ConnectResult.LOCKED -> vpnController.selectedServer.value?.let(onPremiumRequired)
            else -> showMessage(failedMessage)
        }
    }
}
