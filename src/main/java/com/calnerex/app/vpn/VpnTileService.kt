package com.calnerex.app.vpn

import android.content.Intent
import android.os.Build
import android.service.quicksettings.TileService
import com.calnerex.app.MainActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import unnamed.Notifications
import unnamed.SuspendActionDispatcher
import unnamed.VpnController
import unnamed.VpnState

/** The Quick Settings tile: while it is shown, it draws each VPN state; a press disconnects or connects. */
class VpnTileService : TileService() {
    private var listening: Job? = null

    override fun onStartListening() {
        super.onStartListening()
        val dispatcher = SuspendActionDispatcher(this, 4)
        listening = CoroutineScope(Dispatchers.Main).launch {
            VpnController.get(this@VpnTileService).state.collect { dispatcher.emit(it) }
        }
    }

    override fun onStopListening() {
        listening?.cancel()
        super.onStopListening()
    }

    /** Connected, it disconnects; disconnected, the main screen connects as its connect action does (asking for VPN consent where needed). */
    override fun onClick() {
        super.onClick()
        val controller = VpnController.get(this)
        when (controller.state.value) {
            VpnState.CONNECTED -> controller.disconnect()
            VpnState.DISCONNECTED -> if (Build.VERSION.SDK_INT >= 34) startActivityAndCollapse(Notifications.pendingIntent(this, true))
                else @Suppress("DEPRECATION") startActivityAndCollapse(Intent(this, MainActivity::class.java)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("open_screen", "connect"))
            else -> {}
        }
    }
}
