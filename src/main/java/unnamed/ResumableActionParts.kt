/*
 * Supplies the members ResumableActionCoroutine calls. Three wrap app operations (the daily
 * reward, account deletion and referral status) so a caller holding a Continuation can run them.
 * The rest are small types and helpers for the text, image-loading, recomposer, gesture,
 * input-session and drag-scroll kinds. Every suspending app call goes through callSuspending,
 * which returns either the finished value or CoroutineSingletons.COROUTINE_SUSPENDED; on that
 * marker the caller must wait to be resumed. Many helpers here return fixed values (Unit, 0L,
 * null, or the request unchanged). The only shared mutable state is SnapshotRegistry's observer
 * list and the recomposer's running-set flow.
 */
package unnamed

import android.content.Context
import android.view.View
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow

// What ResumableActionCoroutine calls: the app's joins for kinds 3, 4 and 8, and plain stand-ins
// with the called members only for the library kinds (Compose text input, scrolling, gestures,
// the recomposer's runner and Coil's interceptor chain).

/** Runs a suspending block for a decompiled state machine: the machine resumes with its result. */
private fun callSuspending(continuation: Continuation<Any?>, block: suspend () -> Any?): Any? {
    // The block runs at once on the calling thread with no dispatcher in between. If it finishes
    // without suspending, its value comes straight back; otherwise the continuation is resumed
    // later with that value.
    val result = block.startCoroutineUninterceptedOrReturn(continuation)
    // The library's marker is swapped for CoroutineSingletons.COROUTINE_SUSPENDED, so callers
    // compare against that one object. Any other result, null and Unit included, passes through
    // unchanged.
    return if (result === COROUTINE_SUSPENDED) CoroutineSingletons.COROUTINE_SUSPENDED else result
}

/** Kind 3: the daily check-in is RewardsRepository.signIn. */
class RewardsClient private constructor() {
    /**
     * Returns either the result of RewardsRepository.signIn or the suspended marker. The block
     * captures context, so the context must stay usable until the call completes.
     */
    fun claimReward(context: Context, continuation: Continuation<Any?>): Any? =
        callSuspending(continuation) { RewardsRepository.signIn(context) }

    /**
     * With the private constructor, INSTANCE is the only instance there is.
     */
    companion object { @JvmField val INSTANCE = RewardsClient() }
}

/** Kind 4: the account action is AuthManager.deleteAccount; its Result comes boxed when it resumes. */
class AccountClient private constructor() {
    /**
     * The result is either Unit, a ResultFailure, the suspended marker, or, when resumed later, a
     * ResultBox that is still boxed.
     */
    fun submit(context: Context, continuation: Continuation<Any?>): Any? {
        val result = callSuspending(continuation) {
            // Success becomes ResultBox(Unit) and failure becomes ResultBox(ResultFailure(e)). For
            // example, an exception inside deleteAccount reaches the caller as ResultFailure(e)
            // and is not thrown.
            ResultBox(AuthManager.deleteAccount(context).exceptionOrNull()?.let(::ResultFailure) ?: Unit)
        }
        // Unboxing only happens on the immediate path. When the call suspended, the marker passes
        // through, and the continuation later receives the ResultBox itself, so resumed code has
        // to unwrap `value`.
        return if (result is ResultBox) result.value else result
    }

    companion object { @JvmField val INSTANCE = AccountClient() }
}

/** kotlin.Result as the compiled code sees it: the box and its failure value. */
class ResultBox(@JvmField val value: Any?)
/**
 * A caller tells failure from success with an `is ResultFailure` check; Unit inside the box means
 * the deletion succeeded.
 */
class ResultFailure(@JvmField val exception: Throwable)

/** Kind 8: the invite status is VpnConnectionHelper.fetchSignedInStatus. */
class ReferralService {
    /**
     * Each load builds a new VpnConnectionHelper(0), so nothing carries over from one load to the
     * next.
     */
    fun loadReferralStatus(context: Context, continuation: Continuation<Any?>): Any? =
        callSuspending(continuation) { VpnConnectionHelper(0).fetchSignedInStatus(context) }
}

/**
 * Callers share one ReferralService. endOfChain is a bare Any, useful only for identity
 * comparison.
 */
object SharedSingletons {
    @JvmField val referralService = ReferralService()
    @JvmField val endOfChain = Any()
}

/**
 * Keeps the low 32 bits of the packed Long and ignores the upper half; for example, (5L shl 32) or
 * 9L gives 9.
 */
fun TextRanges.end(range: Long): Int = (range and 0xffffffffL).toInt()

typealias CoroutineScope = kotlinx.coroutines.CoroutineScope
class NothingValueException : RuntimeException()

/**
 * Exposes the scope's context so JobUtils.jobOf can read its Job.
 */
fun CoroutineScope.scopeContext(): CoroutineContext = coroutineContext

object JobUtils {
    /**
     * The `!!` throws NullPointerException when the context has no Job element, for example
     * EmptyCoroutineContext.
     */
    fun jobOf(context: CoroutineContext): Job = context[Job]!!
}

object CoroutineHelpers {
    /**
     * Both helpers are empty: release keeps nothing, and launch never runs the block it is given.
     */
    fun release(state: FieldInputState) {}
    fun launch(scope: CoroutineScope, context: CoroutineContext?, block: BinaryAction, flags: Int) {}
}

object CoroutineScopes {
    /**
     * coroutineScope returns only after every child launched inside it has finished. Whatever
     * SuspendLambda.run returns for this scope becomes the immediate result, or is later handed to
     * the continuation.
     */
    fun runInScope(block: BinaryAction, continuation: Continuation<Any?>): Any? =
        callSuspending(continuation) { coroutineScope { SuspendLambda.run(block, this) } }
}

// Kinds 1 and 2: text field focus and bringing the caret into view.
interface FieldInputState { val textDelegate: TextDelegate }
interface TextDelegate { val style: Any?; val density: Any?; val fontResolver: Any? }
interface InputServiceHandle
interface FieldValueHolder
interface InputOptions
interface TextStyleSpec
interface DensitySpec
interface FontResolver
interface EditorValue { val selection: Long }
interface OffsetMapper { fun toTransformed(offset: Int): Int }
interface LayoutResultHolder { val layoutResult: TextLayoutResult }
interface TextLayoutResult {
    val input: TextLayoutInput
    fun cursorRect(offset: Int): BoundsRect
}
class TextLayoutInput(@JvmField val text: LayoutText)
class LayoutText(@JvmField val value: String)
/**
 * Follows the same convention as callSuspending: it returns a value, or the suspended marker
 * followed by a later resume.
 */
interface BringIntoViewRequester { fun bringIntoView(rect: BoundsRect, continuation: Continuation<Any?>): Any? }
class BoundsRect(val left: Float, val top: Float, val right: Float, val bottom: Float)

object DefaultTextSize {
    /**
     * Returns 0L whatever the style, density and fonts.
     */
    fun measure(style: TextStyleSpec, density: DensitySpec, fonts: FontResolver): Long = 0L
}

class StateReadBlock(val state: ObservableState, val id: Int) {
    /**
     * Returns Unit at once, without reading the state or calling the collector.
     */
    fun collect(collector: FocusCollectorBlock, continuation: Continuation<Any?>): Any? = Unit
}

object SnapshotFlows {
    /**
     * Hands back the same block.
     */
    fun fromState(block: StateReadBlock): StateReadBlock = block
}

class FocusCollectorBlock(val state: FieldInputState, val input: InputServiceHandle, val value: FieldValueHolder,
                          val options: InputOptions, val id: Int)

// Kind 5: an image loader's interceptor chain.
interface LoadRequest
interface TargetSize
interface LoadEventListener
interface ImageLoaderImpl { val interceptors: List<Any?> }
class InterceptorChain(val initialRequest: LoadRequest, val interceptors: List<Any?>, val index: Int, val request: LoadRequest,
                       val size: TargetSize, val listener: LoadEventListener, val placeholder: Boolean) {
    /**
     * Returns the request it was given, without consulting interceptors, index or listener.
     */
    fun proceed(request: LoadRequest, continuation: Continuation<Any?>): Any? = request
}

// Kind 6: the recomposer's runner.
enum class RecomposerState { ShutDown, ShuttingDown, Inactive, InactivePendingWork, Idle, PendingWork }

interface Recomposer {
    val stateLock: Any
    val closeCause: Throwable?
    val stateFlow: MutableStateFlow<Any?>
    var runnerJob: Job?
    val recomposerInfo: Any
    fun updateStateLocked(): Any?
    fun knownCompositionsLocked(): List<Any?>

    /**
     * The running set starts empty: a null firstElement is what PersistentLinkedSet.isEmpty
     * checks.
     */
    companion object { @JvmField val runningRecomposers = MutableStateFlow<Any?>(PersistentLinkedSet(null, null, ChainMap())) }
}

interface CompositionRecord { val slotTable: SlotTable }
class SlotTable(@JvmField val slots: List<Any?>)
interface RecomposeScopeRecord { val owner: CompositionOwner? }
interface CompositionOwner { fun invalidate(scope: RecomposeScopeRecord, instance: Any?) }
interface RecomposeBlock
interface FrameClock

class ChainLinks(@JvmField val previous: Any?, @JvmField val next: Any?)

/**
 * Immutable: putEntry builds a new ChainMap and leaves this one unchanged. A key already present
 * has its links replaced in the copy.
 */
class ChainMap(private val entries: Map<Any?, ChainLinks> = emptyMap()) {
    fun containsKey(key: Any?) = entries.containsKey(key)
    fun get(key: Any?): ChainLinks? = entries[key]
    fun putEntry(key: Any?, links: ChainLinks) = ChainMap(entries + (key to links))
}

/**
 * Emptiness depends only on firstElement; lastElement and links are not looked at.
 */
class PersistentLinkedSet(@JvmField val firstElement: Any?, @JvmField val lastElement: Any?, @JvmField val links: ChainMap) {
    fun isEmpty() = firstElement == null
}

class ApplyObserverBlock(val recomposer: Recomposer, val id: Int)

class ObserverHandle(val observer: ApplyObserverBlock, val id: Int) {
    fun dispose() {
        // Removal happens under SnapshotRegistry.lock. The list is replaced, not mutated, and the
        // first equal entry is dropped, so a second dispose finds nothing to remove.
        synchronized(SnapshotRegistry.lock) { SnapshotRegistry.applyObservers -= observer }
    }
}

object SnapshotRegistry {
    @JvmField val lock = Any()
    /**
     * Replaced wholesale (see ObserverHandle.dispose), so a reader holding the old list sees it
     * unchanged.
     */
    @JvmField var applyObservers: List<Any?> = emptyList()
    @JvmField val noOpCallback = Any()
    fun advance(callback: Any) {}
}

object ComposeErrors {
    /**
     * The Nothing return type lets callers use it as an expression. It always throws
     * IllegalStateException carrying the message.
     */
    fun runtimeError(message: String): Nothing = throw IllegalStateException(message)
}

object RecomposerRegistry {
    fun removeRunning(info: Any) {}
}

class RecomposeRunBlock(val block: RecomposeBlock, val clock: FrameClock, val completion: Continuation<Any?>?, val id: Int) :
    BinaryAction {
    /**
     * Returns Unit without running block or touching clock and completion.
     */
    override fun invoke(p0: Any?, p1: Any?): Any? = Unit
}

// Kind 7: the gesture loop.
interface PointerScope : PointerEventSource {
    val owner: BoundsOwner
    fun timing(): TimingConfig
}
interface GestureConfig
interface GestureCallbacks
interface PointerTracker
class GestureLoopBlock(val scope: CoroutineScope, val config: GestureConfig, val callbacks: GestureCallbacks,
                       val tracker: PointerTracker, val completion: Continuation<Any?>?)

object GestureDetection {
    /**
     * Returns Unit immediately; no pointer events are awaited.
     */
    fun awaitGestures(scope: PointerScope, block: GestureLoopBlock, continuation: Continuation<Any?>): Any? = Unit
}

// Kind 0: the text input session.
interface TextInputHost {
    val view: View
    fun startSession(session: TextInputSession, continuation: Continuation<Any?>): Any?
}
interface SessionHolder { var currentSession: TextInputSession? }
interface InputRequestHandler
/**
 * Declared as a fun interface so a Kotlin lambda can be passed where a UnaryAction is expected.
 */
fun interface UnaryAction { fun invoke(value: Any?): Any? }
class PairHolder(val view: View)
class SessionCallback(val handler: InputRequestHandler)
class TextInputSession(val view: View, val callback: SessionCallback, val inputMethods: PairHolder)
class InputLaunchBlock(val holder: SessionHolder, val inputMethods: PairHolder, val completion: Continuation<Any?>?, val id: Int) :
    BinaryAction {
    override fun invoke(p0: Any?, p1: Any?): Any? = Unit
}

// The default kind: dragging to scroll.
interface DragDelta {
    val offset: Long
    val isFinal: Boolean
    val timeMillis: Long
    fun merge(other: DragDelta): DragDelta
}
interface ScrollLogic {
    fun axisDelta(offset: Long): Float
    fun reverseOffset(offset: Long): Long
    fun reverseDelta(delta: Float): Float
    fun deltaToOffset(delta: Float): Long
    fun consumedDelta(offset: Long): Float
}
interface DragScrollScope { fun scrollBy(source: Int, offset: Long): Long }
interface AxisVelocityTracker { fun addPoint(timeMillis: Long, value: Float) }
class ValueRef(@JvmField var value: Any?)
interface DragScrollHandler {
    val scrollLogic: ScrollLogic
    val eventChannel: Any
    val velocityTrackers: Pair<Any?, Any?>

    companion object {
        // Always null, so a loop polling the channel never receives a DragDelta.
        fun pollEvent(channel: Any): DragDelta? = null
    }
}
class ReceiveEventBlock(val channel: Any, val completion: Continuation<Any?>?, val id: Int) : BinaryAction {
    /**
     * Returns Unit; nothing is read from the channel.
     */
    override fun invoke(p0: Any?, p1: Any?): Any? = Unit
}
