package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow

/** A value whose changes can be collected (the state HolderUpdateTask updates and watches). */
class ValueHolder(initial: Any?) {
    val flow = MutableStateFlow(initial)

    fun update(value: Any?) {
        flow.value = value
    }
}

fun interface ChangeCallback {
    fun onChange(value: Any?)
}

/** The holder's values as a flow (kind 3). */
class HolderReader(holder: ValueHolder, kind: Byte) : Flow<Any?> by holder.flow

/** Hands each collected value to the callback (kind 4). */
class HolderCollector(private val callback: ChangeCallback, holder: ValueHolder, unused: Any?, kind: Byte) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) = callback.onChange(value)
}

object FlowSupport {
    suspend fun collectFrom(flow: Flow<Any?>, collector: FlowCollector<Any?>) = flow.collect(collector)
}
