// Stand-ins for library classes that ActionCoroutine.kt and SuspendActionDispatcher.java call, with just
// the members they call: Compose foundation's MutatorMutex, InternalMutatorMutex,
// Mutator and MutatePriority, the animator-scale channel loop (SignalChannel, SignalChannelIterator), Compose
// interactions (Interaction, HoverInteraction, FocusInteraction, PressInteraction), the stylus, focus and
// float helpers (ComposeInputMethodManagerImpl, FocusRequestNode, NoFocus, FloatValueTarget), Navigation
// (NavHostController, NavOptionsBlock) and the draw helper (DrawModifiers).
package unnamed

import android.view.inputmethod.InputMethodManager
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.sync.Mutex

enum class MutatePriority { Default, UserInput, PreventUserInput }

/** A running mutation: its priority and the job it runs in. */
class Mutator(val priority: MutatePriority, val job: Job?)

class MutatorMutex {
    val currentMutator = AtomicReference<Mutator?>(null)
    val mutex = Mutex()
}

/** Foundation's internal MutatorMutex, which registers a mutation by tryMutateOrCancel. */
class InternalMutatorMutex {
    val currentMutator = AtomicReference<Mutator?>(null)
    val mutex = Mutex()

    fun tryMutateOrCancel(mutator: Mutator) {
        while (true) {
            val previous = currentMutator.get()
            if (previous != null && mutator.priority < previous.priority) throw java.util.concurrent.CancellationException("Current mutation had a higher priority")
            if (currentMutator.compareAndSet(previous, mutator)) {
                previous?.job?.cancel(null)
                return
            }
        }
    }
}

/** kotlinx.coroutines' Channel: the change signals of a content observer, or queued scroll deltas; trySend gives SendFailed on failure. */
class SignalChannel(capacity: Int = Channel.CONFLATED) {
    val channel = Channel<Any?>(capacity)

    fun trySend(element: Any?): Any? = if (channel.trySend(element).isSuccess) Unit else SendFailed()

    companion object {
        /** Channel(capacity) with the defaults the mask leaves out. */
        @JvmStatic fun create(capacity: Int, mask: Int, onUndelivered: Any?) = SignalChannel(capacity)
    }
}

class SignalChannelIterator(observer: SignalChannel) {
    private val iterator = observer.channel.iterator()

    suspend fun hasNext(): Boolean = iterator.hasNext()

    fun next() = iterator.next()
}

interface Interaction

interface HoverInteraction : Interaction {
    class Enter : HoverInteraction

    class Exit(@JvmField val enter: Enter) : HoverInteraction
}

interface FocusInteraction : Interaction {
    class Focus : FocusInteraction

    class Unfocus(@JvmField val focus: Focus) : FocusInteraction
}

interface PressInteraction : Interaction {
    class Press : PressInteraction

    class Release(@JvmField val press: Press) : PressInteraction

    class Cancel(@JvmField val press: Press) : PressInteraction
}

/** Foundation's input method manager for a view; requireImm() gives the system's. */
abstract class ComposeInputMethodManagerImpl(@JvmField val view: Any?) {
    abstract fun requireImm(): InputMethodManager
}

/** The focus state in which no focus request is made. */
class NoFocus

interface FocusOwner {
    fun current(): Any?
}

/** A node that asks its focus owner for focus (requestFocus, forced or not). */
abstract class FocusRequestNode(@JvmField val focusOwner: FocusOwner) {
    abstract fun requestFocus(force: Boolean, continuation: kotlin.coroutines.Continuation<Any?>): Any?
}

interface FloatSink {
    fun set(value: Float)
}

/** Hands each collected float on to its sink. */
class FloatValueTarget(@JvmField val sink: FloatSink)

/** The navigation options block for a route (the block's kind). */
class NavOptionsBlock(val kind: Byte)

/** The app's navigator: its back stack of routes; the route shown is the last one (none: the start route). */
open class NavHostController : RouteNavigator {
    val routes = ArrayList<String>()
    /** The route on top; reading it makes the screen follow it. */
    val current = MutableValue(null)

    fun navigate(route: String, options: NavOptionsBlock?) {
        routes.add(route)
        current.value = route
    }

    override fun navigate(route: String) = navigate(route, null)

    override fun popBackStack(): Boolean {
        if (routes.isEmpty()) return false
        routes.removeAt(routes.size - 1)
        current.value = routes.lastOrNull()
        return true
    }
}

object DrawModifiers {
    @JvmStatic fun drawBehind(modifier: UiModifier, draw: Function1<Any?, Any?>) = modifier
}

/** The unidentified gate in front of the deep-link actions; open unless a run closes it. */
object nl {
    @Volatile
    var open = true

    fun a() = open
}

/** The tools screen's three ToolsApiService calls (the COVID, flight and offender counts); which calls they are is not known, so each fails. */
class CovidCountCall(val service: com.calnerex.app.api.ToolsApiService, unused: Any?) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? = throw UnsupportedOperationException("unidentified tools call")
}

class FlightCountCall(val service: com.calnerex.app.api.ToolsApiService, unused: Any?, val kind: Byte) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? = throw UnsupportedOperationException("unidentified tools call")
}

class OffenderCountCall(val service: com.calnerex.app.api.ToolsApiService, unused: Any?) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? = throw UnsupportedOperationException("unidentified tools call")
}

// Navigation and Compose parts the graph (LambdaBlock) names: the graph builder (NavGraphBuilder) with
// NavGraphBuilderKt.composable(route) and the route's composable (ComposableLambda); the bottom sheet's
// semantics actions (SheetState, AnchoredDraggableState, SheetValue, AccessibilityAction, InvokeActionLambda,
// ExpandSheetLambda, SemanticsPropertiesKt) and the host's transition spec (MutableObjectFloatMap,
// ComposeNavigator, AnimatedContentTransitionScope, NavBackStackEntry, ContentTransform, EnterTransition,
// ExitTransition, SizeTransform), called members only.
class NavGraphBuilder {
    val routes = LinkedHashMap<String, ComposableLambda>()
}

object NavGraphBuilderKt {
    @JvmStatic fun composable(builder: NavGraphBuilder, route: String, content: ComposableLambda) {
        builder.routes[route] = content
    }
}

enum class SheetValue { Hidden, Expanded, PartiallyExpanded }
class DraggableAnchors(@JvmField val positions: Map<SheetValue, Float>)
class AnchoredDraggableState(@JvmField val currentValue: MutableValue, private val anchors: DraggableAnchors) {
    fun getAnchors() = anchors
}
class SheetState(@JvmField val anchoredDraggableState: AnchoredDraggableState)
class AccessibilityAction(@JvmField val label: String?, @JvmField val action: Any?)
/** A sheet action that runs its block (the lambda's id tells which). */
class InvokeActionLambda(@JvmField val action: Function0<Any?>, @JvmField val id: Byte) : Function0<Any?> {
    override fun invoke(): Any? = action()
}
/** The sheet's expand action (the lambda's id tells which). */
class ExpandSheetLambda(@JvmField val first: Any?, @JvmField val second: Any?, @JvmField val third: Any?, @JvmField val id: Byte) : Function0<Any?> {
    override fun invoke(): Any? = Unit
}
/** The semantics properties file's delegated properties. */
object SemanticsPropertiesKt {
    @JvmField val delegatedProperties = arrayOf<kotlin.reflect.KProperty<*>>()
}

/** The host's z-index per back stack entry id. */
class MutableObjectFloatMap {
    private val keys = ArrayList<Any?>()
    @JvmField var values = FloatArray(0)
    fun findKeyIndex(key: Any?) = keys.indexOf(key)
    fun set(key: Any?, value: Float) {
        val index = findKeyIndex(key)
        if (index >= 0) values[index] = value else {
            keys.add(key)
            values = values.copyOf(keys.size).also { it[keys.size - 1] = value }
        }
    }
}
class ComposeNavigator(@JvmField val isPop: MutableValue)
class NavBackStackEntry(@JvmField val id: String)
/** Compose animation's AnimatedContent scope: a transition segment between back stack entries. */
interface AnimatedContentTransitionScope : androidx.compose.animation.core.Transition.Segment<Any?>
class EnterTransition {
    companion object {
        @JvmField val None = EnterTransition()
    }
}
class ExitTransition {
    companion object {
        @JvmField val None = ExitTransition()
    }
}
/** AnimatedContent's default size animation spec. */
object DefaultSizeAnimationSpec {
    @JvmField val instance = Any()
}
class SizeTransform(@JvmField val spec: Any?)
class ContentTransform(@JvmField val enter: EnterTransition, @JvmField val exit: ExitTransition, @JvmField val zIndex: Float, @JvmField val sizeTransform: SizeTransform?)
