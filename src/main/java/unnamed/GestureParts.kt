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
class q62(@JvmField val channel: xv, id: Byte)
class jd2(@JvmField val source: q62, completion: Any?)
object as2 {
    @JvmStatic fun h(block: jd2): Iterator<Any?> = generateSequence { block.source.channel.channel.tryReceive().getOrNull() }.iterator()
}
