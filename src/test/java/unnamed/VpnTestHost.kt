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

    /** Lets the main looper's clock run in steps (with real time for IO work) until the condition holds. */
    fun idleUntil(condition: () -> Boolean): Boolean {
        repeat(300) {
            if (condition()) return true
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            Thread.sleep(10)
        }
        return condition()
    }

    /**
     * At a test's end: runs what other threads (loads, pings, a tap's delayed steps) still hand the main looper,
     * until none has come for 0.8 s, so that none of it runs on into the next test.
     */
    fun settle() {
        var quiet = 0
        repeat(100) {
            if (quiet == 8) return
            Thread.sleep(100)
            val looper = shadowOf(Looper.getMainLooper())
            if (looper.isIdle) quiet++ else { quiet = 0; looper.idle() }
        }
    }

    fun connect(ctrl: VpnController, name: String) {
        ctrl.selectServer(ConnectionStatus(server(name), false))
        runBlocking { VpnConnectionHelper(0).startVpn(ctrl.context, ctrl, null) }
        idle(1)
    }

    /** Android creates the activity the app started last (the engine's DisconnectVPN). */
    fun runStartedActivity() {
        val intent = generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }
            .first { it.component?.className == DisconnectVPN::class.java.name }
        Robolectric.buildActivity(DisconnectVPN::class.java, intent).create()
        idle(0)
    }
}
