// Plain stand-ins for library internals that ScrollInputHandler, StepProcessor, ScopedCollector, FloatAnimationCoroutine, PointerInputHandler and FocusAwareNode call; not the libraries' code.
package unnamed

import kotlinx.coroutines.CoroutineScope

// ScopedCollector: the flow a pointer-input block collects.
interface SourceFlow {
    suspend fun collect(input: PointerScope, scope: CoroutineScope, transform: Function3<Any?, Any?, Any?, Any?>, sink: Callback)
}

suspend fun collectInto(input: PointerScope, scope: CoroutineScope, source: SourceFlow, transform: Function3<Any?, Any?, Any?, Any?>, sink: Callback) =
    source.collect(input, scope, transform, sink)

// FloatAnimationCoroutine: the state whose offset is animated, and the per-frame callback that writes it.
class AnimatedOffset(@JvmField var value: Float) {
    fun current() = value
}

class OffsetAnimationState(@JvmField val offset: AnimatedOffset)

class FrameCallback(private val owner: OffsetAnimationState, private val id: Int) : (Float, Float) -> Unit {
    override fun invoke(value: Float, velocity: Float) {
        owner.offset.value = value
    }
}
