// Stand-ins for library classes that ActionCoroutine.kt and SuspendActionDispatcher.java name only by
// obfuscated names, with just the members they call: Compose foundation's MutatorMutex (wk1, z82, uk1, x82,
// v82), the coroutine scope and job key (lb0, jn4), the animator-scale channel loop (xv, wv, r54), Compose
// interactions (hk1, se3, me1, ne1, l01, m01, ar2, br2, zq2), the stylus and focus helpers (ri1, fh0, yx0,
// h62), Navigation (fa2, hn4, i02) and the channel and draw helpers (j35).
package unnamed

import android.view.inputmethod.InputMethodManager
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.sync.Mutex

enum class v82 { Default, UserInput, PreventUserInput }

class uk1(val a: v82, val b: Job?)

class x82(val a: v82, val b: Job?)

/** A mutex whose e() locks and g(owner) unlocks. */
class LockHolder {
    private val mutex = Mutex()

    suspend fun e() = mutex.lock()

    fun g(owner: Any?) = mutex.unlock(owner)
}

class wk1 {
    val a = AtomicReference<uk1?>(null)
    val b = LockHolder()
}

class z82 {
    val a = AtomicReference<x82?>(null)
    val b = LockHolder()

    fun a(mutator: x82) {
        while (true) {
            val previous = a.get()
            if (previous != null && mutator.a < previous.a) throw java.util.concurrent.CancellationException("Current mutation had a higher priority")
            if (a.compareAndSet(previous, mutator)) {
                previous?.b?.cancel(null)
                return
            }
        }
    }
}

/** kotlinx.coroutines' Channel: the change signals of a content observer, or queued scroll deltas; h is trySend (sz on failure). */
class xv(capacity: Int = Channel.CONFLATED) {
    val channel = Channel<Any?>(capacity)

    fun h(element: Any?): Any? = if (channel.trySend(element).isSuccess) Unit else sz()
}

class wv(observer: xv) {
    private val iterator = observer.channel.iterator()

    suspend fun b(): Boolean = iterator.hasNext()

    fun c() = iterator.next()
}

interface hk1

class se3 : ArrayList<hk1>()

class me1 : hk1

class ne1(@JvmField val a: me1) : hk1

class l01 : hk1

class m01(@JvmField val a: l01) : hk1

class ar2 : hk1

class br2(@JvmField val a: ar2) : hk1

class zq2(@JvmField val a: ar2) : hk1

abstract class ri1(@JvmField val b: Any?) {
    abstract fun v(): InputMethodManager
}

class yx0

interface FocusOwner {
    fun q(): Any?
}

abstract class fh0(@JvmField val h_2: FocusOwner) {
    abstract fun g(force: Boolean, continuation: kotlin.coroutines.Continuation<Any?>): Any?
}

interface FloatSink {
    fun h(value: Float)
}

class h62(@JvmField val c: FloatSink)

/** Navigation options for a route (the builder's kind). */
class i02(val kind: Byte)

/** The app's navigator: its back stack of routes; the route shown is the last one (none: the start route). */
open class fa2 : RouteNavigator {
    val routes = ArrayList<String>()
    /** The route on top; reading it makes the screen follow it. */
    val current = MutableValue(null)

    fun a(route: String, options: i02?) {
        routes.add(route)
        current.value = route
    }

    override fun navigate(route: String) = a(route, null)

    override fun popBackStack(): Boolean {
        if (routes.isEmpty()) return false
        routes.removeAt(routes.size - 1)
        current.value = routes.lastOrNull()
        return true
    }
}

object j35 {
    fun a(capacity: Int, mask: Int, onUndelivered: Any?) = xv(capacity)
    @JvmStatic fun t(modifier: x52, draw: b61) = modifier
}

/** The unidentified gate in front of the deep-link actions; open unless a run closes it. */
object nl {
    @Volatile
    var open = true

    fun a() = open
}

/** The tools screen's three ToolsApiService calls; which calls they are is not known, so each fails. */
class jr3(val service: com.calnerex.app.api.ToolsApiService, unused: Any?) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? = throw UnsupportedOperationException("unidentified tools call")
}

class bn(val service: com.calnerex.app.api.ToolsApiService, unused: Any?, val kind: Byte) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? = throw UnsupportedOperationException("unidentified tools call")
}

class kr3(val service: com.calnerex.app.api.ToolsApiService, unused: Any?) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? = throw UnsupportedOperationException("unidentified tools call")
}

// Navigation and Compose parts the graph (LambdaBlock) names: the graph builder (ba2) with composable(route)
// (jh0.q) and the route's composable (a50); the bottom sheet's semantics actions (lc3, i9, mc3, g83, t73, r1, sb1,
// iq, e83, oo1) and the host's transition spec (w72, o50, ng, ft3, i92, l90, mu0, zv0, nd3, jg), called members only.
class a50(@JvmField val key: Int, @JvmField val tracked: Boolean, @JvmField val block: Function4<Any?, Any?, Any?, Any?, Any?>)

class ba2 {
    val routes = LinkedHashMap<String, a50>()
}

object jh0 {
    @JvmStatic fun q(builder: ba2, route: String, content: a50) {
        builder.routes[route] = content
    }
}

enum class mc3 { Hidden, Expanded, PartiallyExpanded }
class AnchorSet(@JvmField val a: Map<mc3, Float>)
class i9(@JvmField val g: MutableValue, private val anchors: AnchorSet) {
    fun d() = anchors
}
class lc3(@JvmField val c: i9)
class r1(@JvmField val label: String?, @JvmField val action: Any?)
interface g83 {
    fun a(key: Any, value: r1)
}
object t73 {
    @JvmField val v = "Dismiss"
    @JvmField val t = "Expand"
    @JvmField val u = "Collapse"
}
class sb1(@JvmField val action: q51, @JvmField val id: Byte) : Function0<Any?> {
    override fun invoke(): Any? = action()
}
class iq(@JvmField val first: Any?, @JvmField val second: Any?, @JvmField val third: Any?, @JvmField val id: Byte) : Function0<Any?> {
    override fun invoke(): Any? = KotlinUnit.INSTANCE
}
class oo1
object e83 {
    @JvmField val a = arrayOf<oo1>()
}

class w72 {
    private val keys = ArrayList<Any?>()
    @JvmField var c = FloatArray(0)
    fun b(key: Any?) = keys.indexOf(key)
    fun d(key: Any?, value: Float) {
        val index = b(key)
        if (index >= 0) c[index] = value else {
            keys.add(key)
            c = c.copyOf(keys.size).also { it[keys.size - 1] = value }
        }
    }
}
class o50(@JvmField val c: MutableValue)
class i92(@JvmField val f: String)
interface ft3 {
    fun a(): Any?
    fun c(): Any?
}
interface ng : ft3
class mu0 {
    companion object {
        @JvmField val b = mu0()
    }
}
class zv0 {
    companion object {
        @JvmField val b = zv0()
    }
}
object jg {
    @JvmField val b = Any()
}
class nd3(@JvmField val spec: Any?)
class l90(@JvmField val enter: mu0, @JvmField val exit: zv0, @JvmField val zIndex: Float, @JvmField val sizeTransform: nd3?)
