package unnamed

import kotlinx.coroutines.flow.SharingCommand as LifecycleEvent

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

// Emits START while there are subscribers; otherwise emits STOP and,
// once the (never ending) expiration delay passes, STOP_AND_RESET_REPLAY_CACHE.
class ReplayStatusCollector(
    val owner: ReplayOwner,
) : suspend (FlowCollector<Any?>, Int) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Any?>, replayCount: Int) {
        // A positive count means there are subscribers. START is emitted once and nothing else
        // follows.
        if (replayCount > 0) {
            collector.emit(LifecycleEvent.START)
            return
        }
        delay(0L)
        collector.emit(LifecycleEvent.STOP)
        delay(Long.MAX_VALUE)
        collector.emit(LifecycleEvent.STOP_AND_RESET_REPLAY_CACHE)
    }
}
