package unnamed

import android.content.Context
import android.content.IntentFilter
import android.os.Looper
import com.calnerex.app.TestBackend
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowVpnService
import top.welrovik.app.activities.DisconnectVPN

/** The host's part for the VPN tests: what the app start does (stats receiver, reporter context), a fresh controller, and Android starting activities. */
object VpnTestHost {
    fun start(): VpnController {
        val context = RuntimeEnvironment.getApplication()
        TestBackend.server
        // The user has given the app VPN consent.
        ShadowVpnService.setPrepareResult(null)
        VpnController::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        context.registerReceiver(VpnStatsReceiver(), IntentFilter("top.welrovik.app.VPN_STATS"), Context.RECEIVER_NOT_EXPORTED)
        ServerHealthReporter.appContext = context
        runBlocking { ServerRepository.getInstance().loadServers(context, forceRefresh = true) }
        return VpnController.get(context)
    }

    fun server(name: String) = ServerRepository.getInstance().servers.value.first { it.name == name }

    fun idle(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    /** Android creates the activity the app started last (the engine's DisconnectVPN). */
    fun runStartedActivity() {
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        Robolectric.buildActivity(DisconnectVPN::class.java, intent).create()
        idle(0)
    }
}
