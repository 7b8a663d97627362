/*
 * Forwards upstream values into the target sink from within the given scope, and the variant
 * chooses how upstream is collected.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector as FlowSink

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

class ScopedFlowRelay(
    val upstream: Flow<Any?>,
    val target: FlowSink<Any?>,
    val variant: Byte,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Variant 0 uses collectLatest. Any other variant requires upstream to be an UpdateStream,
        // otherwise the cast throws ClassCastException.
        when (variant) {
            0.toByte() -> {
                // collectLatest cancels the forwarder's work on a value as soon as a newer value
                // arrives.
                upstream.collectLatest(LatestSinkForwarder(scope, target))
            }
            else -> {
                (upstream as UpdateStream).observe(SharedSinkForwarder(scope, target))
            }
        }
    }
}
