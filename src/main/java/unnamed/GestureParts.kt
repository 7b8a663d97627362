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

// ScrollInputHandler (mouse-wheel scrolling): the scrolling logic, stop callback, velocity trackers, deltas and pointer events.
interface g63 {
    fun f(offset: Long): Long
    fun j(offset: Long): Float
}
interface z40 {
    fun invoke(velocity: d04): Any?
}
interface ok0
interface eg3

class VelocityTrackers(@JvmField val b: f04, @JvmField val c: f04)

open class id2(@JvmField val a: g63, @JvmField val b: z40, @JvmField val c: ok0) {
    @JvmField var d = false
    @JvmField val e = VelocityTrackers(f04(), f04())

    suspend fun b(block: vc) {}
}

/** A one-axis velocity tracker fed with deltas: c gives their sum over the time span, per second, within max. */
class f04 {
    private val times = ArrayList<Long>()
    private var sum = 0f

    fun a(time: Long, delta: Float) {
        times.add(time)
        sum += delta
    }

    fun c(max: Float): Float {
        val span = if (times.size < 2) 0L else times.last() - times.first()
        return if (span <= 0L) 0f else (sum * 1000f / span).coerceIn(-max, max)
    }
}

/** A scroll delta: packed offset, time and whether it applies at once; a(other) adds two. */
class ts3(@JvmField val a: Long, @JvmField val b: Long, @JvmField val c: Boolean) {
    fun a(other: ts3) = ts3(
        xw2.c(Float.fromBits((a shr 32).toInt()) + Float.fromBits((other.a shr 32).toInt()), Float.fromBits(a.toInt()) + Float.fromBits(other.a.toInt())),
        maxOf(b, other.b), c || other.c)
}

object xw2 {
    @JvmStatic fun c(x: Float, y: Float) = (x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xffffffffL)
}

class d04(@JvmField val a: Long)
class vc(@JvmField val a: Any?, @JvmField val b: Any?, @JvmField val c: Any?, @JvmField val d: Any?, @JvmField val id: Byte)
class ix2 {
    @JvmField var a: Any? = null
}
class sz

class ro2(@JvmField val a: List<*>, @JvmField val f: Int)
class HistoricalChange(@JvmField val a: Long, @JvmField val d: Long)
class yo2(@JvmField val b: Long, @JvmField val l: Long, private val history: List<HistoricalChange>) {
    fun b() = history
}

// combineAll: the items queued in a channel, drained in order.
class q62(@JvmField val channel: SignalChannel, id: Byte)
class jd2(@JvmField val source: q62, completion: Any?)
object as2 {
    @JvmStatic fun h(block: jd2): Iterator<Any?> = generateSequence { block.source.channel.channel.tryReceive().getOrNull() }.iterator()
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
    fun difference(a: Long, b: Long) = xw2.c(Float.fromBits((a shr 32).toInt()) - Float.fromBits((b shr 32).toInt()), Float.fromBits(a.toInt()) - Float.fromBits(b.toInt()))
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
interface cp2
interface tm3
interface xn3
class ra0(@JvmField val scope: cp2, @JvmField val gesture: tm3, @JvmField val block: xn3, completion: z90?)

// FocusAwareNode: a delegating node, the focus-change node it delegates to, and read observation.
open class uj0 {
    @JvmField val delegates = ArrayList<Any?>()

    fun R0(node: Any?) = node.also { delegates.add(it) }
}
interface ve2
interface s60 {
    fun h0()
}
interface at1 {
    fun a()
    fun b()
}
class d11(arity: Int, @JvmField val receiver: Any?, owner: Class<*>, @JvmField val name: String, signature: String, flags: Int, id: Byte)
class g11(kind: Int, @JvmField val onChange: d11, mask: Int) {
    @JvmField var focused = false

    fun W0() = this
    fun a() = focused
}
object db {
    @JvmStatic fun B(node: Any?, block: q51) {
        block.invoke()
    }
}
