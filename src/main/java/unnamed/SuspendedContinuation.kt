package unnamed

import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

/** kotlinx's CancellableContinuation as the merged resume lambdas read it: its state, and resuming it. */
class SuspendedContinuation(private val continuation: CancellableContinuation<Any?>) {
    fun state(): Any = if (continuation.isActive) Pending else continuation

    fun resumeWith(value: Any?) = continuation.resume(value)
}

/** The state of a continuation that is neither resumed nor cancelled. */
object Pending

