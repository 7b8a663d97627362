package unnamed

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import com.calnerex.app.data.SessionRecord
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import top.welrovik.app.activities.DisconnectVPN

/** The VPN singleton: connection state, selected server, traffic counters and the reconnect flags. */
class VpnController private constructor(@JvmField val context: Context) {
    @JvmField
    val state = MutableStateFlow(VpnState.DISCONNECTED)
    @JvmField
    val selectedServer = MutableStateFlow<ConnectionStatus?>(null)
    /** Bytes sent and received through the tunnel, as the engine last reported them. */
    val txBytesState = ByteCounter()
    val rxBytesState = ByteCounter()

    /** When the current connection came up (ms), 0 while not connected. */
    @Volatile
    var uptimeStart = 0L
    @Volatile
    var connectRequested = false
    @Volatile
    var disconnectRequestedAt = 0L
    @Volatile
    var autoReconnect = false
    val reconnecting = MutableStateFlow(false)
    @JvmField
    var networkCallbackRegistered = false

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    private var probeJob: Job? = null

    init {
        AppPrefs.init(context)
    }

    /** Selects a server and remembers it for the next start. */
    fun selectServer(selection: ConnectionStatus?) {
        selectedServer.value = selection
        val server = selection?.server ?: return
        AppPrefs.prefs.edit().putString("last_server_key", ServerUtils.getServerKey(server)).apply()
    }

    fun setState(newState: VpnState) {
        val previous = state.value
        if (previous == newState) return
        state.value = newState
        when (newState) {
            VpnState.CONNECTED -> {
                uptimeStart = System.currentTimeMillis()
                autoReconnect = true
                reconnecting.value = false
                synchronized(ServerHealthReporter) { ServerHealthReporter.activeSession?.connectedAt = uptimeStart }
                val server = selectedServer.value?.server
                probeJob = scope.launch { ConnectionWatchdog(0, server?.let { ServerUtils.getServerKey(it) }).run(this) }
            }
            VpnState.DISCONNECTED -> {
                probeJob?.cancel()
                synchronized(ServerHealthReporter) {
                    ServerHealthReporter.activeSession?.let { ServerHealthReporter.evaluateSession(it, false) }
                    ServerHealthReporter.activeSession = null
                }
                // A connection that was up is kept in the usage history.
                val server = selectedServer.value?.server
                if (uptimeStart != 0L && server != null) UsageHistoryStore.add(context, SessionRecord(server.name, server.country,
                    ServerUtils.getCityFromName(server), server.icon, uptimeStart, System.currentTimeMillis(), rxBytesState.source.value, txBytesState.source.value))
                uptimeStart = 0L
                // A connection that drops without being asked to reconnects on its own.
                if (previous == VpnState.CONNECTED && autoReconnect) {
                    reconnecting.value = true
                    scope.launch { ConnectionWatchdog(1, this@VpnController).run(this) }
                }
            }
            else -> {}
        }
    }

    /** Stops the tunnel: the engine's DisconnectVPN ends it and reports DISCONNECTED. */
    @JvmOverloads
    fun disconnect(reason: String? = null) {
        if (state.value == VpnState.DISCONNECTED || state.value == VpnState.DISCONNECTING) return
        connectRequested = false
        autoReconnect = false
        disconnectRequestedAt = System.currentTimeMillis()
        setState(VpnState.DISCONNECTING)
        val intent = Intent(context, DisconnectVPN::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.putExtra("instantStop", true)
        context.startActivity(intent)
    }

    companion object {
        /** Delays before each automatic reconnect attempt (ms). */
        val retryDelays = listOf(2_000L, 5_000L, 10_000L)

        @Volatile
        private var instance: VpnController? = null

        fun current(): VpnController? = instance

        fun get(context: Context): VpnController =
            instance ?: synchronized(this) {
                instance ?: VpnController(context.applicationContext).also { instance = it }
            }
    }
}

class ByteCounter {
    val source = MutableStateFlow(0L)
}

/** Suspends until the device has a connected network. */
suspend fun waitForNetwork() {
    val cm = VpnController.current()?.context?.getSystemService(ConnectivityManager::class.java) ?: return
    while (cm.activeNetworkInfo?.isConnected != true) delay(1_000L)
}
