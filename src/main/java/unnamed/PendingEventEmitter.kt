/*
 * Delivers a stored session once as an event and then clears the holder. The broadcast flag picks
 * the active or the inactive event type, and nothing happens when no session is stored.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import unnamed.SuspendAction as SessionEventSink
import unnamed.TypedState as ValueHolder

class PendingEventEmitter(
    val source: ValueHolder<ActiveSession?>,
    val useBroadcast: Boolean,
    val handler: SessionEventSink?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val session = source.value ?: return
        val event: SessionEvent = if (useBroadcast) ActiveSessionEvent(session) else InactiveSessionEvent(session)
        handler?.emit(event)
        source.value = null
    }
}
