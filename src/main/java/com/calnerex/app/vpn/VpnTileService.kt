package com.calnerex.app.vpn

import android.service.quicksettings.TileService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import unnamed.SuspendActionDispatcher
import unnamed.VpnController

/** The Quick Settings tile: while it is shown, it draws each VPN state. */
class VpnTileService : TileService() {
    private var listening: Job? = null

    override fun onStartListening() {
        super.onStartListening()
        val dispatcher = SuspendActionDispatcher(this, 4)
        listening = CoroutineScope(Dispatchers.Main).launch {
            VpnController.get(this@VpnTileService).state.collect { dispatcher.d(it) }
        }
    }

    override fun onStopListening() {
        listening?.cancel()
        super.onStopListening()
    }
}
