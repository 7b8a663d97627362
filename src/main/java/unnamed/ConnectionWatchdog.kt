/*
 * Runs one of two suspending loops chosen at construction. The first is a latency probe that times
 * two resolvers, publishes the best result into a shared map when an address was given, and
 * updates the active health-report session. The second is a reconnect loop that waits for a
 * network, restarts the VPN and watches its state flow.
 */
package unnamed

import android.net.VpnService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withTimeoutOrNull

// Background loops for DNS latency probing and VPN reconnection
internal class ConnectionWatchdog(
    private val kind: Byte,
    private val arg: Any?
) {

    /**
     * Kind 0 selects the DNS loop with arg as a nullable String; any other value casts arg to
     * VpnController, so a mismatched arg throws ClassCastException here.
     */
    suspend fun run(scope: CoroutineScope) {
        when (kind.toInt()) {
            0 -> watchDns(scope, arg as String?)
            else -> watchVpn(scope, arg as VpnController)
        }
    }

    private suspend fun watchDns(scope: CoroutineScope, address: String?) {
        val start = System.currentTimeMillis()
        delay(1_500L) // initial pause before the first probe
        while (scope.isActive) {
            // lowest latency of both resolvers, null if neither answered
            val rtt = listOfNotNull(
                DnsConfig.measureLatency(443, "1.1.1.1"),
                DnsConfig.measureLatency(443, "1.0.0.1")
            ).minOrNull()
            // Re-checks cancellation after the probes, which can take time, so a cancelled scope
            // writes no late results into shared state.
            if (!scope.isActive) return
            // The map is never mutated in place: an empty map becomes a single-entry map,
            // otherwise a copied LinkedHashMap keeps insertion order and overwrites this address;
            // update retries the lambda if another writer raced in.
            address?.let { addr ->
                DnsConfig.latencies.update { m ->
                    if (m.isEmpty()) java.util.Collections.singletonMap(addr, rtt)
                    else java.util.LinkedHashMap(m).also { it[addr] = rtt }
                }
            }
            // Locking on the reporter object keeps these session field updates from interleaving
            // with other holders of the same lock.
            synchronized(ServerHealthReporter) {
                ServerHealthReporter.activeSession?.let { session ->
                    // only accumulate metrics while a session is active
                    if (session.connectedAt != 0L) {
                        val now = System.currentTimeMillis()
                        session.lastOnlineAt = now
                        if (rtt != null) {
                            session.latencies.add(rtt)
                            session.internetReached = true
                            session.failedChecks = 0
                        } else {
                            // failureStartTime marks the first miss of a streak; e.g. three misses
                            // leave it at the first miss's time with failedChecks at 3, and any
                            // answer resets the count to 0.
                            if (session.failedChecks == 0) session.failureStartTime = now
                            session.failedChecks++
                        }
                    }
                }
            }
            // poll every 10s during the first minute, every 20s afterwards
            delay(if (System.currentTimeMillis() - start < 60_000L) 10_000L else 20_000L)
        }
    }

    private suspend fun watchVpn(scope: CoroutineScope, ctrl: VpnController) {
        try {
            // one reconnect attempt per configured delay
            for (t in VpnController.retryDelays) {
                // Waits up to two minutes for a network; a timeout ends all attempts and falls
                // through to disabling auto-reconnect.
                val ready = withTimeoutOrNull(120_000L) { waitForNetwork() }
                if (ready == null) break
                delay(t)
                // Stops without disabling anything if auto-reconnect was turned off or the VPN is
                // no longer DISCONNECTED.
                if (!ctrl.autoReconnect || ctrl.state.value != VpnState.DISCONNECTED) return
                // A non-null prepare result means VPN consent is missing, so the remaining
                // attempts are abandoned.
                if (VpnService.prepare(ctrl.context) != null) break
                val started = VpnConnectionHelper(0).startVpn(ctrl.context, ctrl, null) == ConnectResult.STARTED
                if (started) {
                    val result = withTimeoutOrNull(30_000L) {
                        ctrl.state.first { it == VpnState.CONNECTED }
                    }
                    // Still CONNECTING after the 30 s wait counts as progress and ends the loop;
                    // otherwise the next delay is tried.
                    if (result == VpnState.CONNECTED || ctrl.state.value == VpnState.CONNECTING) return
                }
            }
            ctrl.autoReconnect = false
        } finally {
            // The reconnecting flag stays set while a connection is in progress; every other exit,
            // including cancellation, clears it.
            if (ctrl.state.value != VpnState.CONNECTING) {
                ctrl.reconnecting.value = false
            }
        }
    }
}
