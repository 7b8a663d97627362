package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

// Plain stand-ins for library internals that ScopedFlowRelay, MultiTypeAdapter, PrefixMacWrapper, SettingsProtoMessage, MemoizedCallWrapper, ProgressIndicators and DefaultValueProvider2 call; not the libraries' code.

interface UpdateStream { suspend fun observe(collector: FlowCollector<Any?>) }
class LatestSinkForwarder(val scope: CoroutineScope, val target: FlowCollector<Any?>) : FlowCollector<Any?>, suspend (Any?) -> Unit {
    override suspend fun emit(value: Any?) = target.emit(value)
    override suspend fun invoke(value: Any?) = target.emit(value)
}
typealias SharedSinkForwarder = LatestSinkForwarder
