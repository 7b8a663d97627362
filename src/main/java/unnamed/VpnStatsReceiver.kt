/*
 * Copies the engine's stats broadcast into the VpnController singleton: byte counts first, then a
 * state change only when the state extra reads CONNECTED or DISCONNECTED; any other value leaves
 * the state as it is.
 */
package unnamed

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/** Takes the engine's `top.welrovik.app.VPN_STATS` broadcast: connection state and byte counts. */
class VpnStatsReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val controller = VpnController.get(context)
        // A missing extra keeps the current count, because the stored value is passed as the
        // default.
        controller.rxBytesState.source.value = intent.getLongExtra("bytesIn", controller.rxBytesState.source.value)
        controller.txBytesState.source.value = intent.getLongExtra("bytesOut", controller.txBytesState.source.value)
        when (intent.getStringExtra("state")) {
            "CONNECTED" -> controller.setState(VpnState.CONNECTED)
            "DISCONNECTED" -> controller.setState(VpnState.DISCONNECTED)
        }
    }

    companion object {
        @JvmField
        var registered = false
        @JvmField
        val lock = Any()
    }
}
