/*
 * Holds a scope, source flow, three-argument transform and callback so one collect call can pass
 * them, with its input, to collectInto.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

class ScopedCollector(
    private val scope: CoroutineScope,
    private val source: SourceFlow,
    private val transform: Function3<Any?, Any?, Any?, Any?>,
    private val sink: Callback
) {
    suspend fun collect(input: PointerScope) {
        collectInto(input, scope, source, transform, sink)
    }
}
