/*
 * Shows an interstitial ad once the VPN finishes connecting, found by comparing the state recorded
 * on the previous call with the current one. Each call saves the current state as the next call's
 * baseline, so calls should follow state changes in order.
 */
package unnamed

import android.app.Activity
import android.content.Context

import kotlinx.coroutines.flow.MutableStateFlow

class AdConnectionWatcher(
    private val vpn: VpnController,
    private val context: Context,
    private val previousState: MutableStateFlow<VpnState>,
    private val state: MutableStateFlow<VpnState>
) {

    suspend operator fun invoke() {
        val currentStatus = previousState.value
        val refreshStatus = state.value
        // Saved before any delay, so a call made while this one is suspended already compares
        // against the new state.
        previousState.value = refreshStatus

        if (currentStatus == VpnState.CONNECTING && state.value == VpnState.CONNECTED) {
            kotlinx.coroutines.delay(3000L)

            // Checked again after the 3 s wait, so a connection that drops in the meantime shows
            // no ad.
            val latestVpnState = vpn.state.value
            if (latestVpnState == VpnState.CONNECTED && context is Activity) {
                val activity = context
                if (AdManager.isAdsEnabled()) {
                    val interAd = AdManager.interstitialAd
                    if (interAd != null) {
                        interAd.fullScreenContentCallback = InterstitialCallback(activity) {}
                        interAd.show(activity)
                    } else {
                        AdManager.loadInterstitial(activity)
                    }
                }
            }
        }

        val wasConnected = currentStatus == VpnState.CONNECTED || currentStatus == VpnState.DISCONNECTING
        if (wasConnected && state.value == VpnState.DISCONNECTED && context is Activity) {
            kotlinx.coroutines.delay(1500L)
        }
    }
}
