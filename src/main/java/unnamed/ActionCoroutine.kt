/*
 * Suspending helpers that run a task as an exclusive mutation, handle a "connect", "invite" or
 * "notifications" action, load three tool counts off the main thread, and stream the animator
 * duration scale as the setting changes. Both mutex helpers follow one order: put their mutator in
 * the currentMutator slot, take the lock, run the action, then clear the slot only if it still
 * holds their mutator, and unlock. loadToolsCounts reports its progress through loadedCount. None
 * of these functions calls another.
 */
package unnamed

import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.database.ContentObserver
import android.net.Uri
import android.provider.Settings
import androidx.activity.result.ActivityResultLauncher
import com.calnerex.app.api.ApiClient
import com.calnerex.app.api.ToolsApiService
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

/**
 * Runs [action] as the current mutation of this mutex. A running mutation of lower or equal
 * priority is cancelled; a running one of higher priority makes this call fail.
 */
suspend inline fun <R> MutatorMutex.runExclusive(scope: CoroutineScope, priority: MutatePriority, noinline action: suspend () -> R): R {
    // The cast throws when the scope's context holds no Job.
    val job = scope.coroutineContext.get(Job) as Job
    val newMutex = Mutator(priority, job)
    val current = this.currentMutator
    // Compare-and-set loop: if another caller changes the slot between the read and the swap, the
    // loop reads it again and repeats the priority check.
    while (true) {
        val previous = current.get()
        // Only a strictly lower new priority fails, so an equal-priority call replaces the running
        // mutation and cancels its job.
        if (previous != null && newMutex.priority.compareTo(previous.priority) < 0) {
            throw CancellationException("Current mutation had a higher priority")
        }
        if (current.compareAndSet(previous, newMutex)) {
            // The old job is cancelled only after the new mutator is in the slot.
            previous?.job?.cancel(null)
            break
        }
    }
    val mutex = this.mutex
    // The lock is taken after the cancel, so the action waits until the cancelled mutation leaves
    // the mutex.
    mutex.lock()
    try {
        return action()
    } finally {
        // Clears the slot unless another mutation has already replaced this one.
        while (!current.compareAndSet(newMutex, null) && current.get() === newMutex) {
        }
        mutex.unlock(null)
    }
}

/**
 * Registers a new mutation of the given priority with this mutex and runs [action] while
 * holding its lock.
 */
suspend inline fun <R> InternalMutatorMutex.runGuarded(scope: CoroutineScope, priority: MutatePriority, noinline action: suspend () -> R): R {
    val job = scope.coroutineContext.get(Job) as Job
    val mutator = Mutator(priority, job)
    // Registration happens before the lock, in the same order as runExclusive.
    this.tryMutateOrCancel(mutator)
    val mutex = this.mutex
    mutex.lock()
    try {
        return action()
    } finally {
        val current = this.currentMutator
        // Clears the slot unless another mutation has already replaced this one.
        while (!current.compareAndSet(mutator, null) && current.get() === mutator) {
        }
        mutex.unlock(null)
    }
}

suspend inline fun runConnectAction(
    context: Context,
    noinline onLoading: () -> Unit,
    serverRepository: VpnController,
    navigator: NavHostController,
    connectAction: String?,
    currentServerId: ActivityResultLauncher<Intent>?,
    selectedServer: MutableValueState
) {
    // Nothing runs unless this guard returns true, and an action value that matches no branch,
    // including null, does nothing.
    if (!nl.a()) return
    when (connectAction) {
        "connect" -> {
            onLoading.invoke()
            Navigation.navigate(navigator, "home")
            // The server list is loaded and the VPN started only from DISCONNECTED; in any other
            // state the call only navigates home and invokes onLoading.
            if (serverRepository.state.value == VpnState.DISCONNECTED) {
                ServerRepository.getInstance().loadServers(context, false)
                VpnConnectionHelper.restoreLastServer(serverRepository)
                // Ordinal 2 opens "server_list", ordinal 3 copies the controller's selected server
                // into selectedServer, and any other result does nothing.
                when ((VpnConnectionHelper(0).startVpn(context, serverRepository, currentServerId)).ordinal) {
                    2 -> Navigation.navigate(navigator, "server_list")
                    3 -> selectedServer.value = serverRepository.selectedServer.value
                }
            }
        }
        "invite" -> {
            // Here onLoading runs after navigation, whereas the "connect" branch runs it before.
            navigator.navigate("invite", NavOptionsBlock(4.toByte()))
            onLoading.invoke()
        }
        "notifications" -> {
            navigator.navigate("notifications", NavOptionsBlock(3.toByte()))
            onLoading.invoke()
        }
    }
}

suspend inline fun loadToolsCounts(
    context: Context,
    covidCount: MutableValueState,
    flightCount: MutableValueState,
    loadedCount: MutableValueState,
    offenderCount: MutableValueState
) {
    // The counts load one after another, and loadedCount steps to 2, 3 and 4 as each finishes; if
    // the flight call throws, loadedCount goes from 2 to -1, covidCount keeps its value, and the
    // offender count is never requested.
    try {
        val init = ApiClient
        init.initialize(context)
        val service: ToolsApiService = init.toolsApiService
        // Each request runs on Dispatchers.IO and the state is assigned back in the caller's
        // context.
        covidCount.value = withContext(Dispatchers.IO, CovidCountCall(service, null))
        loadedCount.value = 2
        flightCount.value = withContext(Dispatchers.IO, FlightCountCall(service, null, 17.toByte()))
        loadedCount.value = 3
        offenderCount.value = withContext(Dispatchers.IO, OffenderCountCall(service, null))
        loadedCount.value = 4
    } catch (e: Exception) {
        loadedCount.value = -1
    }
}

suspend inline fun watchAnimatorScale(
    resolver: ContentResolver,
    onScaleChange: FlowCollector<Float>,
    context: Context,
    animatorUri: Uri,
    observer: SignalChannel,
    contentObserver: ContentObserver
) {
    // The observer is registered before waiting and removed in finally, so it is unregistered when
    // collection is cancelled or emit throws.
    resolver.registerContentObserver(animatorUri, false, contentObserver)
    try {
        val iterator = SignalChannelIterator(observer)
        while (iterator.hasNext()) {
            iterator.next()
            // The setting is read again on each signal, with 1.0f when it is absent; nothing is
            // emitted until the first signal arrives.
            val f2 = Settings.Global.getFloat(
                context.contentResolver,
                "animator_duration_scale",
                1.0f
            )
            onScaleChange.emit(f2)
        }
    } finally {
        resolver.unregisterContentObserver(contentObserver)
    }
}
