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

// ScrollInputHandler (mouse-wheel scrolling): the scrolling logic, stop callback, velocity trackers, deltas and pointer changes.
interface ScrollingLogic {
    fun reverseIfNeeded(offset: Long): Long
    fun toFloat(offset: Long): Float
}
interface ScrollStoppedCallback {
    fun invoke(velocity: PackedValue): Any?
}
interface Density
interface ScrollAxes

class VelocityTrackers(@JvmField val x: VelocityTracker1D, @JvmField val y: VelocityTracker1D)

open class MouseWheelScrollingLogic(@JvmField val scrollingLogic: ScrollingLogic, @JvmField val onScrollStopped: ScrollStoppedCallback, @JvmField val density: Density) {
    @JvmField var isScrolling = false
    @JvmField val velocityTrackers = VelocityTrackers(VelocityTracker1D(), VelocityTracker1D())

    suspend fun scroll(block: ScrollBlock) {}
}

/** A one-axis velocity tracker fed with deltas: calculateVelocity gives their sum over the time span, per second, within max. */
class VelocityTracker1D {
    private val times = ArrayList<Long>()
    private var sum = 0f

    fun addDataPoint(time: Long, delta: Float) {
        times.add(time)
        sum += delta
    }

    fun calculateVelocity(max: Float): Float {
        val span = if (times.size < 2) 0L else times.last() - times.first()
        return if (span <= 0L) 0f else (sum * 1000f / span).coerceIn(-max, max)
    }
}

/** A scroll delta: packed offset, time and whether it applies at once; plus adds two. */
class MouseWheelScrollDelta(@JvmField val value: Long, @JvmField val timeMillis: Long, @JvmField val shouldApplyImmediately: Boolean) {
    operator fun plus(other: MouseWheelScrollDelta) = MouseWheelScrollDelta(
        FloatPacking.packFloats(Float.fromBits((value shr 32).toInt()) + Float.fromBits((other.value shr 32).toInt()), Float.fromBits(value.toInt()) + Float.fromBits(other.value.toInt())),
        maxOf(timeMillis, other.timeMillis), shouldApplyImmediately || other.shouldApplyImmediately)
}

object FloatPacking {
    @JvmStatic fun packFloats(x: Float, y: Float) = (x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xffffffffL)
}

/** The block a scroll runs (the wheel handler, its scrolling logic and the node's coordinates). */
class ScrollBlock(@JvmField val a: Any?, @JvmField val b: Any?, @JvmField val c: Any?, @JvmField val d: Any?, @JvmField val id: Byte)
/** A channel send that failed. */
class SendFailed

class HistoricalChange(@JvmField val a: Long, @JvmField val d: Long)
class WheelChange(@JvmField val uptimeMillis: Long, @JvmField val scrollDelta: Long, private val history: List<HistoricalChange>) {
    fun historical() = history
}

// combineAll: the items queued in a channel, drained in order.
class QueuedSamples(@JvmField val channel: SignalChannel, id: Byte)
class DrainQueued(@JvmField val source: QueuedSamples, completion: Any?)
object QueueDrain {
    @JvmStatic fun iterator(block: DrainQueued): Iterator<Any?> = generateSequence { block.source.channel.channel.tryReceive().getOrNull() }.iterator()
}

// StepProcessor mode 0 (a job's children): the state's linked nodes.
interface InputSource {
    fun current(): Any?
}
interface StepCollector {
    suspend fun emitStep(step: Any?)
}
open class StepNode {
    @JvmField var following: StepNode = this

    fun successor(): Any = following
    fun nextNode() = following
}
class PendingStep(@JvmField val next: Any?) : StepNode()
class ResolvedStep(@JvmField val target: StepNode?)

// StepProcessor mode 1 (click counter) and the stylus press detector: pointer changes, timings and handlers.
typealias EventPass = PointerPass

interface BoundsOwner {
    val boundsSize: Long
}
interface TimingConfig {
    fun doubleTapTimeout(): Long
    fun holdTimeout(): Long
    fun slop(): Float
}
class StepChange(@JvmField val id: Long, @JvmField val time: Long, @JvmField val point: Long, @JvmField val pressed: Boolean, kind: Int) : PointerChange(kind) {
    private var consumed = false
    val kind get() = pointerType

    fun isConsumed() = consumed
    fun consume() {
        consumed = true
    }
}
class ProcessState(@JvmField val settings: Any?) {
    @JvmField var last: Any? = null
    @JvmField var count = 0
}
interface ButtonHandler {
    fun onPress(event: PointerEvent, count: Int)
}
interface TapHandler {
    fun onTap(event: PointerEvent, count: Int)
}

suspend fun fetchSteps(scope: PointerScope) = scope.awaitEvent(EventPass.Main)
fun handleButtons(scope: PointerScope, handler: ButtonHandler, state: ProcessState, event: PointerEvent) = handler.onPress(event, state.count)
fun handleSingle(scope: PointerScope, handler: TapHandler, event: PointerEvent) = handler.onTap(event, 1)
fun handleRepeated(scope: PointerScope, handler: TapHandler, event: PointerEvent, count: Int) = handler.onTap(event, count)

suspend fun awaitDown(scope: PointerScope, requireUnconsumed: Boolean, pass: EventPass): StepChange {
    while (true) {
        val down = scope.awaitEvent(pass).steps.firstOrNull { it is StepChange && it.pressed && !(requireUnconsumed && it.isConsumed()) }
        if (down != null) return down as StepChange
    }
}

object TouchSlop {
    fun forKind(config: TimingConfig, kind: Int) = config.slop()
}
object Geometry {
    fun difference(a: Long, b: Long) = FloatPacking.packFloats(Float.fromBits((a shr 32).toInt()) - Float.fromBits((b shr 32).toInt()), Float.fromBits(a.toInt()) - Float.fromBits(b.toInt()))
    fun distance(offset: Long) = kotlin.math.hypot(Float.fromBits((offset shr 32).toInt()), Float.fromBits(offset.toInt()))
}
object EventChecks {
    fun isPressEvent(event: PointerEvent) = event.steps.any { it is StepChange && it.pressed }
}
object IdUtils {
    fun sameId(a: Long, b: Long) = a == b
}
object Failures {
    fun raise(message: String): Nothing = throw IllegalStateException(message)
}

// The focus-target search: modifier nodes, their delegates and the stack of nodes still to visit.
open class ChainNode {
    @JvmField var isAttached = false
    @JvmField var child: ChainNode? = null
    @JvmField var kindSet = 0
    @JvmField var childKindSet = 0
}
open class DelegatingChainNode : ChainNode() {
    @JvmField var firstDelegate: ChainNode? = null
}
class TargetNode : ChainNode() {
    @JvmField var focused = false

    companion object {
        fun activate(node: TargetNode) {
            node.focused = true
        }
    }
}
class TapNode(@JvmField val selfNode: ChainNode, @JvmField val skipTraversal: Boolean, @JvmField val onTrigger: () -> Unit)
class NodeStack(items: Array<ChainNode?>) {
    private val items = items.filterNotNullTo(ArrayList())
    val size get() = items.size

    fun add(node: ChainNode) = items.add(node)
    fun removeAt(index: Int) = items.removeAt(index)
}
object NodeStacks {
    fun addChildren(stack: NodeStack, node: ChainNode) {
        node.child?.let(stack::add)
    }
    fun pop(stack: NodeStack?) = if (stack == null || stack.size == 0) null else stack.removeAt(stack.size - 1)
}

// PointerInputHandler: the pointer-input scope and the gesture block it runs.
interface PointerInputScope
interface PointerGesture
interface GestureBlock
class GestureScopeBlock(@JvmField val scope: PointerInputScope, @JvmField val gesture: PointerGesture, @JvmField val block: GestureBlock, completion: kotlin.coroutines.Continuation<*>?)

// FocusAwareNode: a delegating node, the focus-target node it delegates to, read observation and the pinnable container.
open class DelegatingNode {
    @JvmField val delegates = ArrayList<Any?>()

    fun delegate(node: Any?) = node.also { delegates.add(it) }
}
interface CompositionLocalConsumerNode
interface ObserverNode {
    fun onObservedReadsChanged()
}
interface PinnableContainer {
    fun pin()
    fun release()
}
class FocusChangeReference(arity: Int, @JvmField val receiver: Any?, owner: Class<*>, @JvmField val name: String, signature: String, flags: Int, id: Byte)
class FocusTargetModifierNode(kind: Int, @JvmField val onChange: FocusChangeReference, mask: Int) {
    @JvmField var focused = false

    fun getFocusState() = this
    fun isFocused() = focused
}
object ObserverNodes {
    @JvmStatic fun observeReads(node: Any?, block: Function0<Any?>) {
        block.invoke()
    }
}
