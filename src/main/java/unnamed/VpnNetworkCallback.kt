package unnamed

import android.net.ConnectivityManager
import android.net.Network
import android.os.Handler

/** Watches VPN networks: a tunnel network that goes away while connected ends the connection. */
class VpnNetworkCallback(private val controller: VpnController, private val handler: Handler) : ConnectivityManager.NetworkCallback() {
    override fun onAvailable(network: Network) {
        handler.post { if (controller.state.value == VpnState.CONNECTING) controller.setState(VpnState.CONNECTED) }
    }

    override fun onLost(network: Network) {
        handler.post { if (controller.state.value != VpnState.CONNECTING) controller.setState(VpnState.DISCONNECTED) }
    }
}
