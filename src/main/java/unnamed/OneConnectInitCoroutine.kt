/*
 * Initializes the OneConnect SDK with ConfigStore's API key and package name on Dispatchers.IO,
 * then suspends until the SDK's fetch callback reports. The result is true after that callback,
 * and false when the key is blank or the placeholder or when any step throws. The holder keeps the
 * key and package name it used.
 */
package unnamed

import android.content.Context
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import top.welrovik.app.api.OneConnect

private suspend fun initOneConnect(holder: VpnConnector, appContext: Context): Boolean =
    suspendCancellableCoroutine { continuation ->
        @Suppress("UNCHECKED_CAST")
        val done = ContinuationResumer(SuspendedContinuation(continuation as CancellableContinuation<Any?>), 4)
        try {
            // Computed but not used; the SDK is initialized on every call
            val unchanged = holder.currentServerId == ConfigStore.apiKey &&
                holder.currentServerName == ConfigStore.packageName
            // Initialize the SDK only when a real API key is configured
            if (!ConfigStore.apiKey.isBlank() && ConfigStore.apiKey != "PASTE_YOUR_API_KEY_HERE") {
                OneConnect.packageName = ConfigStore.packageName
                holder.oneConnect.initialize(appContext.applicationContext, ConfigStore.apiKey)
                holder.currentServerId = ConfigStore.apiKey
                holder.currentServerName = ConfigStore.packageName
                // The suspension ends only when fetch invokes this callback; if the callback never
                // runs, the caller keeps waiting until it is cancelled.
                holder.oneConnect.fetch { done(true) }
            } else {
                done(false)
            }
        } catch (_: Exception) {
            done(false)
        }
    }

internal suspend fun initOneConnectInBackground(holder: VpnConnector, appContext: Context): Boolean {
    return withContext(Dispatchers.IO) {
        initOneConnect(holder, appContext)
    }
}
