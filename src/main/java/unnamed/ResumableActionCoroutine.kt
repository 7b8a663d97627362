/*
 * Runs one of ten unrelated suspendable actions, chosen by the kind byte: text-field focus
 * handling, bringing the caret into view, reward and account requests with toasts, image loading
 * through interceptors, running a recomposer, gesture detection, a referral lookup, a text input
 * session, and drag scrolling. The constructors store up to five untyped arguments (receiver,
 * param1–param4), and each branch casts them to its own types. Each run goes through invoke, which
 * calls create to copy the arguments into a fresh instance and then calls invokeSuspend. Every
 * branch uses the resumed flag as a two-step state: the first call does the work up to a
 * suspending call, setting the flag first. The resumption then takes the result and finishes.
 */
package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.view.View
import android.widget.Toast
import com.calnerex.app.api.ReferralStatus
import com.calnerex.app.api.RewardsStatus
import kotlin.coroutines.Continuation
import kotlinx.coroutines.Job

class ResumableActionCoroutine : SuspendLambda, BinaryAction {
    /**
     * False on a fresh instance and set true just before each suspending call. On the next
     * invokeSuspend it selects the resumption path.
     */
    var resumed = false
    /**
     * Selects the branch in invoke, invokeSuspend and create. Any value other than 0–8 goes to the
     * else branches, and create rebuilds those instances with kind 9.
     */
    val kind: Byte
    /**
     * Both are mutable because kinds 6, 8 and the default branch overwrite them with state they
     * need after resuming.
     */
    var receiver: Any? = null
    var param1: Any? = null
    /**
     * Read-only arguments. Their meaning and type depend on the kind.
     */
    val param2: Any?
    val param3: Any?
    val param4: Any?

    constructor(
        receiver: Any?,
        param1: Any?,
        param2: Any?,
        param3: Any?,
        param4: Any?,
        completion: Continuation<Any?>?,
        kind: Byte
    ) : super(2, completion) {
        this.kind = kind
        this.receiver = receiver
        this.param1 = param1
        this.param2 = param2
        this.param3 = param3
        this.param4 = param4
    }

    /**
     * Leaves receiver null. create uses this constructor for kinds 0, 7 and 8 and, for kinds 0 and
     * 7, assigns invoke's first argument as the receiver afterwards.
     */
    constructor(
        param1: Any?,
        param2: Any?,
        param3: Any?,
        param4: Any?,
        completion: Continuation<Any?>?,
        kind: Byte
    ) : super(2, completion) {
        this.kind = kind
        this.param1 = param1
        this.param2 = param2
        this.param3 = param3
        this.param4 = param4
    }

    /**
     * Leaves receiver and param1 null. create uses it for kind 6 and the default kinds, and sets
     * the receiver from invoke's first argument.
     */
    constructor(
        param2: Any?,
        param3: Any?,
        param4: Any?,
        completion: Continuation<Any?>?,
        kind: Byte
    ) : super(2, completion) {
        this.kind = kind
        this.param2 = param2
        this.param3 = param3
        this.param4 = param4
    }

    /**
     * For kind 0 the result of invokeSuspend is dropped and the suspension marker is always
     * returned. That branch only returns the marker or throws.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? = when (kind) {
        0.toByte() -> {
            (create(p1, p2 as Continuation<Any?>) as ResumableActionCoroutine)
                .invokeSuspend(Unit)
            CoroutineSingletons.COROUTINE_SUSPENDED
        }
        else -> (create(p1, p2 as Continuation<Any?>) as ResumableActionCoroutine)
            .invokeSuspend(Unit)
    }

    override fun invokeSuspend(result: Any?): Any? {
        when (kind) {
            // Collects a snapshot flow over the focus state in param1 and feeds it to a collector
            // built from the field state and param2–param4. The field state is released on every
            // exit: normal completion, a failed resumption, or a throw while starting.
            1.toByte() -> {
                val fieldState = receiver as FieldInputState
                val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
                val resumed = this.resumed
                if (resumed) {
                    if (!resumed) {
                        ErrorHelpers.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    try {
                        AppUiUtils.throwIfFailed(result)
                    } catch (e: Throwable) {
                        CoroutineHelpers.release(fieldState)
                        throw e
                    }
                } else {
                    AppUiUtils.throwIfFailed(result)
                    try {
                        val focusState = param1 as ObservableState
                        val flow = SnapshotFlows.fromState(StateReadBlock(focusState, 2))
                        val collector = FocusCollectorBlock(
                            fieldState,
                            param2 as InputServiceHandle,
                            param3 as FieldValueHolder,
                            param4 as InputOptions,
                            1
                        )
                        // Set before collect so that, if collection suspends, the resume path runs
                        // and releases the field state afterwards.
                        this.resumed = true
                        if (flow.collect(collector, this) === suspended) {
                            return suspended
                        }
                    } catch (e: Throwable) {
                        CoroutineHelpers.release(fieldState)
                        throw e
                    }
                }
                // Reached after collection finishes either directly or on resumption. This is the
                // only release on a successful path.
                CoroutineHelpers.release(fieldState)
                return Unit
            }

            // Asks the requester to scroll the caret's rectangle into view. The caret position is
            // the selection end, mapped through the offset mapper into transformed text.
            2.toByte() -> {
                val unit = Unit
                val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
                val resumed = this.resumed
                if (resumed) {
                    if (!resumed) {
                        ErrorHelpers.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    AppUiUtils.throwIfFailed(result)
                } else {
                    AppUiUtils.throwIfFailed(result)
                    val requester = receiver as BringIntoViewRequester
                    val value = param1 as EditorValue
                    val delegate = (param2 as FieldInputState).textDelegate
                    val layout = (param3 as LayoutResultHolder).layoutResult
                    val offsetMapper = param4 as OffsetMapper
                    this.resumed = true
                    var offset = offsetMapper.toTransformed(TextRanges.end(value.selection))
                    // Falls back to the previous character, or to a default-height caret for empty text.
                    val bounds: BoundsRect
                    // Worked example: for text "abc" with the selection end mapped to 3, 3 is not
                    // below the length 3 and is not 0, so offset 2 is measured. For empty text
                    // with offset 0, a default caret is built.
                    if (offset < layout.input.text.value.length) {
                        bounds = layout.cursorRect(offset)
                    } else if (offset != 0) {
                        offset--
                        bounds = layout.cursorRect(offset)
                    } else {
                        val size = DefaultTextSize.measure(
                            delegate.style as TextStyleSpec,
                            delegate.density as DensitySpec,
                            delegate.fontResolver as FontResolver
                        )
                        // A rectangle 1 unit wide, with its height taken from the low 32 bits of
                        // the measured default size.
                        bounds = BoundsRect(0.0f, 0.0f, 1.0f, (size and 0xffffffffL).toInt().toFloat())
                    }
                    val requestResult = requester.bringIntoView(bounds, this)
                    // Either way the branch returns Unit. The marker is returned only when
                    // bringIntoView suspended.
                    if ((if (requestResult !== suspended) unit else requestResult) === suspended) {
                        return suspended
                    }
                }
                return unit
            }

            // Claims a reward using the Context receiver. param1–param3 are message strings, and
            // param4 is a flag state that is cleared once the claim returns.
            3.toByte() -> {
                val ctx = receiver as Context
                val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
                val resumed = this.resumed
                val outcome: Any?
                if (resumed) {
                    if (!resumed) {
                        ErrorHelpers.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    AppUiUtils.throwIfFailed(result)
                    outcome = result
                } else {
                    AppUiUtils.throwIfFailed(result)
                    val client = RewardsClient.INSTANCE
                    this.resumed = true
                    outcome = client.claimReward(ctx, this)
                    if (outcome === suspended) {
                        return suspended
                    }
                }
                val status = outcome as RewardsStatus
                (param4 as ObservableState).value = false
                // Example: success with rewardHours 2 shows param1. Success with rewardHours null
                // or 0 shows param2. Failure shows status.error, or param3 when that is null.
                val msg = when {
                    status.success && (status.rewardHours ?: 0) > 0 -> param1 as String
                    status.success -> param2 as String
                    else -> status.error ?: param3 as String
                }
                Toast.makeText(ctx, msg, Toast.LENGTH_SHORT).show()
                return Unit
            }

            // Submits through the account client and then clears two flag states (param3 and
            // param4) before showing a long toast.
            4.toByte() -> {
                val ctx = receiver as Context
                val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
                val resumed = this.resumed
                val outcome: Any?
                if (resumed) {
                    if (!resumed) {
                        ErrorHelpers.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    AppUiUtils.throwIfFailed(result)
                    // On resumption the result arrives wrapped in ResultBox and is unwrapped. A
                    // value returned directly by submit is used as is.
                    outcome = (result as ResultBox).value
                } else {
                    AppUiUtils.throwIfFailed(result)
                    val client = AccountClient.INSTANCE
                    this.resumed = true
                    outcome = client.submit(ctx, this)
                    if (outcome === suspended) {
                        return suspended
                    }
                }
                val busy = param3 as ObservableState
                val idle = false
                busy.value = idle
                (param4 as ObservableState).value = idle
                // A ResultFailure outcome shows param2. Anything else shows param1.
                val msg = if (outcome !is ResultFailure) param1 as String else param2 as String
                Toast.makeText(ctx, msg, Toast.LENGTH_LONG).show()
                return Unit
            }

            // Loads an image by running an interceptor chain from index 0 over the request, with
            // param1's interceptors. It returns whatever the chain returns, or the suspension
            // marker.
            5.toByte() -> {
                var outcome: Any? = CoroutineSingletons.COROUTINE_SUSPENDED
                val resumed = this.resumed
                if (resumed) {
                    if (resumed) {
                        AppUiUtils.throwIfFailed(result)
                        outcome = result
                    } else {
                        ErrorHelpers.illegalState("call to 'resume' before 'invoke' with coroutine")
                        outcome = null
                    }
                } else {
                    AppUiUtils.throwIfFailed(result)
                    val request = receiver as LoadRequest
                    // The final constructor argument is true only when param4 holds a bitmap.
                    val chain = InterceptorChain(
                        request,
                        (param1 as ImageLoaderImpl).interceptors,
                        0,
                        request,
                        param2 as TargetSize,
                        param3 as LoadEventListener,
                        param4 as Bitmap? != null
                    )
                    this.resumed = true
                    val proceeded = chain.proceed(request, this)
                    // outcome starts as the suspension marker, so a suspended proceed returns the
                    // marker unchanged. Any other value is passed through.
                    if (proceeded !== outcome) {
                        outcome = proceeded
                    }
                }
                return outcome
            }

            // Runs a recomposer for the current job. It registers the job as the runner and an
            // apply observer, adds the recomposer to the running set, and invalidates known
            // scopes. It then runs the recompose block. Cleanup runs after the block on both
            // success and failure.
            6.toByte() -> {
                val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
                val resumed = this.resumed
                val job: Job
                val observerHandle: ObserverHandle
                var failure: Throwable? = null
                if (!resumed) {
                    AppUiUtils.throwIfFailed(result)
                    job = JobUtils.jobOf((receiver as CoroutineScope).scopeContext())
                    val recomposer = param2 as Recomposer
                    // Under the state lock: a recorded close cause is rethrown, a state ordered at
                    // or below ShuttingDown is rejected, and a second runner is rejected. Only
                    // then does this job become the runner.
                    synchronized(recomposer.stateLock) {
                        val cause = recomposer.closeCause
                        if (cause != null) {
                            throw cause
                        }
                        if ((recomposer.stateFlow.value as RecomposerState).compareTo(RecomposerState.ShuttingDown) <= 0) {
                            throw IllegalStateException("Recomposer shut down")
                        }
                        if (recomposer.runnerJob != null) {
                            throw IllegalStateException("Recomposer already running")
                        }
                        recomposer.runnerJob = job
                        if (recomposer.updateStateLocked() != null) {
                            ComposeErrors.runtimeError("called outside of runRecomposeAndApplyChanges")
                        }
                    }
                    val applyObserver = ApplyObserverBlock(param2 as Recomposer, 24)
                    // The snapshot is advanced before the observer is added, and the observer list
                    // is replaced under the registry lock.
                    SnapshotRegistry.advance(SnapshotRegistry.noOpCallback)
                    synchronized(SnapshotRegistry.lock) {
                        SnapshotRegistry.applyObservers = CollectionUtils.plus(SnapshotRegistry.applyObservers, applyObserver)
                    }
                    // Kept so that the observer can be removed during cleanup.
                    observerHandle = ObserverHandle(applyObserver, 15)
                    val info = (param2 as Recomposer).recomposerInfo
                    // Appends this recomposer to the shared linked set of running recomposers.
                    var current: PersistentLinkedSet
                    var updated: PersistentLinkedSet
                    // Compare-and-set retry loop. If another thread changed the set between read
                    // and write, the append is rebuilt from the new value.
                    do {
                        val running = Recomposer.runningRecomposers
                        current = running.value as PersistentLinkedSet
                        val endMarker = SharedSingletons.endOfChain
                        val links = current.links
                        // Already present: the set is left unchanged, and the loop exits without a
                        // compare-and-set because current and updated are the same.
                        if (links.containsKey(info)) {
                            updated = current
                        } else if (current.isEmpty()) {
                            val newLinks = links.putEntry(info, ChainLinks(endMarker, endMarker))
                            updated = PersistentLinkedSet(info, info, newLinks)
                        } else {
                            // Otherwise the old last element's next link is pointed at the new
                            // element. The new element points back to it and forward to the end
                            // marker.
                            val last = current.lastElement
                            val lastLinks = links.get(last) as ChainLinks
                            val newLinks = links.putEntry(last, ChainLinks(lastLinks.previous, info))
                                .putEntry(info, ChainLinks(last, endMarker))
                            updated = PersistentLinkedSet(current.firstElement, info, newLinks)
                        }
                    } while (current !== updated && !running.compareAndSet(current, updated))
                    // Every recompose scope in the known compositions is invalidated, so they all
                    // recompose under this runner.
                    try {
                        val owner = param2 as Recomposer
                        val compositions = synchronized(owner.stateLock) {
                            owner.knownCompositionsLocked()
                        }
                        val size = compositions.size
                        for (i in 0 until size) {
                            for (slot in (compositions[i] as CompositionRecord).slotTable.slots) {
                                val scope = slot as? RecomposeScopeRecord
                                if (scope != null) {
                                    val composition = scope.owner
                                    if (composition != null) {
                                        composition.invalidate(scope, null)
                                    }
                                }
                            }
                        }
                        val block = RecomposeRunBlock(param3 as RecomposeBlock, param4 as FrameClock, null, 16)
                        // The job and observer handle are stored in fields, because the resume
                        // path needs them for cleanup.
                        this.receiver = job
                        this.param1 = observerHandle
                        this.resumed = true
                        val scopeResult = CoroutineScopes.runInScope(block, this)
                        if (scopeResult === suspended) {
                            return suspended
                        }
                    } catch (e: Throwable) {
                        // The failure is held rather than thrown, so cleanup still runs before it
                        // is rethrown.
                        failure = e
                    }
                } else {
                    if (!resumed) {
                        ErrorHelpers.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    // Restores the values saved before suspending. A failed result is captured the
                    // same way as on the first path.
                    observerHandle = param1 as ObserverHandle
                    job = receiver as Job
                    try {
                        AppUiUtils.throwIfFailed(result)
                    } catch (e: Throwable) {
                        failure = e
                    }
                }
                // Cleanup: dispose the observer and clear the runner only if it is still this job.
                // Then remove the recomposer from the running set and rethrow any held failure.
                observerHandle.dispose()
                val recomposer = param2 as Recomposer
                synchronized(recomposer.stateLock) {
                    if (recomposer.runnerJob === job) {
                        recomposer.runnerJob = null
                    }
                    if (recomposer.updateStateLocked() != null) {
                        ComposeErrors.runtimeError("called outside of runRecomposeAndApplyChanges")
                    }
                }
                RecomposerRegistry.removeRunning((param2 as Recomposer).recomposerInfo)
                if (failure != null) {
                    throw failure
                }
                return Unit
            }

            // Waits for gestures in the pointer scope, using a loop block built from the scope and
            // param2–param4. It finishes with Unit.
            7.toByte() -> {
                val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
                val resumed = this.resumed
                if (resumed) {
                    if (!resumed) {
                        ErrorHelpers.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    AppUiUtils.throwIfFailed(result)
                } else {
                    AppUiUtils.throwIfFailed(result)
                    val scope = receiver as CoroutineScope
                    val pointerScope = param1 as PointerScope
                    val block = GestureLoopBlock(
                        scope,
                        param2 as GestureConfig,
                        param3 as GestureCallbacks,
                        param4 as PointerTracker,
                        null
                    )
                    this.resumed = true
                    if (GestureDetection.awaitGestures(pointerScope, block, this) === suspended) {
                        return suspended
                    }
                }
                return Unit
            }

            // Loads the referral status only when param2 holds a non-null value. The param3
            // loading flag is set true for the request and false once the status is stored in
            // param4. When param2 is null, nothing changes.
            8.toByte() -> {
                val loading = param3 as ObservableState
                val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
                val resumed = this.resumed
                if (resumed) {
                    if (!resumed) {
                        ErrorHelpers.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    val status = receiver as ObservableState
                    AppUiUtils.throwIfFailed(result)
                    status.value = result as ReferralStatus
                    loading.value = false
                } else {
                    AppUiUtils.throwIfFailed(result)
                    if ((param2 as ObservableState).value != null) {
                        loading.value = true
                        val status = param4 as ObservableState
                        val service = SharedSingletons.referralService
                        val ctx = param1 as Context
                        // The status state is kept in receiver because the resume path reads it
                        // from there.
                        this.receiver = status
                        this.resumed = true
                        val outcome = service.loadReferralStatus(ctx, this)
                        if (outcome === suspended) {
                            return suspended
                        }
                        status.value = outcome as ReferralStatus
                        loading.value = false
                    }
                }
                return Unit
            }

            // Opens a text input session on the host's view and publishes it in the session
            // holder. The optional initializer in param2 and a launched block (only when the
            // feature flag is on) see the session first. The branch never returns normally: it
            // either suspends or throws, and it clears the holder before throwing.
            0.toByte() -> {
                val sessionHolder = param3 as SessionHolder
                val host = param1 as TextInputHost
                val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
                val resumed = this.resumed
                val error: Throwable
                if (resumed) {
                    if (!resumed) {
                        ErrorHelpers.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    error = try {
                        AppUiUtils.throwIfFailed(result)
                        // A successful resumption is still turned into an error, so the branch
                        // always ends with the rethrow below.
                        throw NothingValueException()
                    } catch (e: Throwable) {
                        e
                    }
                } else {
                    AppUiUtils.throwIfFailed(result)
                    val scope = receiver as CoroutineScope
                    val nativeAdView: View = host.view
                    val inputMethods = PairHolder(nativeAdView)
                    val session = TextInputSession(host.view, SessionCallback(param4 as InputRequestHandler), inputMethods)
                    if (FeatureFlags.inputLaunchEnabled) {
                        CoroutineHelpers.launch(scope, null, InputLaunchBlock(sessionHolder, inputMethods, null, 0), 3)
                    }
                    // The initializer runs before the session is stored in the holder.
                    val initializer = param2 as UnaryAction?
                    if (initializer != null) {
                        initializer.invoke(session)
                    }
                    sessionHolder.currentSession = session
                    // The session call only ends by throwing; the holder is cleared afterwards.
                    error = try {
                        // The marker is returned whether or not startSession suspended.
                        this.resumed = true
                        host.startSession(session, this)
                        return suspended
                    } catch (e: Throwable) {
                        e
                    }
                }
                sessionHolder.currentSession = null
                throw error
            }
            else -> {
                val scrollLogic = param3 as ScrollLogic
                val eventRef = param4 as ValueRef
                val handler = param2 as DragScrollHandler
                val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
                val resumed = this.resumed
                var received: Any?
                var ref: ValueRef
                val scope: DragScrollScope
                if (resumed) {
                    if (!resumed) {
                        ErrorHelpers.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ref = param1 as ValueRef
                    scope = receiver as DragScrollScope
                    AppUiUtils.throwIfFailed(result)
                    received = result
                } else {
                    AppUiUtils.throwIfFailed(result)
                    scope = receiver as DragScrollScope
                    // The current event is applied once before waiting: its offset becomes an axis
                    // delta, is scrolled through the scope, and the consumed amount is reported
                    // back to the scroll logic.
                    val delta = scrollLogic.axisDelta(scrollLogic.reverseOffset((eventRef.value as DragDelta).offset))
                    val logic = handler.scrollLogic
                    logic.consumedDelta(logic.reverseOffset(scope.scrollBy(1, logic.deltaToOffset(logic.reverseDelta(delta)))))
                    // A final event ends the branch without receiving from the channel.
                    if ((eventRef.value as DragDelta).isFinal) {
                        return Unit
                    }
                    val channel = handler.eventChannel
                    // The scope and event ref are saved in fields, because the resume path
                    // restores them from there.
                    this.receiver = scope
                    this.param1 = eventRef
                    this.resumed = true
                    received = CoroutineScopes.runInScope(ReceiveEventBlock(channel, null, 24), this)
                    if (received === suspended) {
                        return suspended
                    }
                    ref = eventRef
                }
                while (true) {
                    // ref and eventRef refer to the same holder, so the received event replaces
                    // the current one.
                    ref.value = received
                    // Feeds the event into both axis trackers, folding in an already queued event.
                    val event = eventRef.value as DragDelta
                    val trackers = handler.velocityTrackers
                    val time = event.timeMillis
                    val offset = event.offset
                    (trackers.first as AxisVelocityTracker).addPoint(time, Float.fromBits((offset shr 32).toInt()))
                    (trackers.second as AxisVelocityTracker).addPoint(time, Float.fromBits((offset and 0xffffffffL).toInt()))
                    // Takes an already queued event without waiting, or null. A found event is
                    // also tracked and then merged into the current one.
                    val pending = DragScrollHandler.pollEvent(handler.eventChannel)
                    if (pending != null) {
                        val pendingTrackers = handler.velocityTrackers
                        val pendingTime = pending.timeMillis
                        val pendingOffset = pending.offset
                        (pendingTrackers.first as AxisVelocityTracker).addPoint(pendingTime, Float.fromBits((pendingOffset shr 32).toInt()))
                        (pendingTrackers.second as AxisVelocityTracker).addPoint(pendingTime, Float.fromBits((pendingOffset and 0xffffffffL).toInt()))
                        eventRef.value = (eventRef.value as DragDelta).merge(pending)
                    }
                    val delta = scrollLogic.axisDelta(scrollLogic.reverseOffset((eventRef.value as DragDelta).offset))
                    val logic = handler.scrollLogic
                    logic.consumedDelta(logic.reverseOffset(scope.scrollBy(1, logic.deltaToOffset(logic.reverseDelta(delta)))))
                    if ((eventRef.value as DragDelta).isFinal) {
                        return Unit
                    }
                    val channel = handler.eventChannel
                    this.receiver = scope
                    this.param1 = eventRef
                    this.resumed = true
                    received = CoroutineScopes.runInScope(ReceiveEventBlock(channel, null, 24), this)
                    if (received === suspended) {
                        // A suspended receive leaves the loop. The next event arrives through the
                        // resume path, which rejoins this loop.
                        break
                    }
                    ref = eventRef
                }
                return suspended
            }
        }
    }

    /**
     * Each kind copies its arguments into a new instance. Kinds 0, 6, 7 and the default take
     * invoke's first argument as the receiver, kinds 1–5 keep the existing receiver, and kind 8
     * starts without one.
     */
    override fun create(value: Any?, completion: Continuation<Any?>): Continuation<Any?> =
        when (kind) {
            0.toByte() -> {
                val coroutine = ResumableActionCoroutine(param1, param2, param3, param4, completion, 0)
                coroutine.receiver = value
                coroutine
            }
            1.toByte() -> ResumableActionCoroutine(receiver, param1, param2, param3, param4, completion, 1)
            2.toByte() -> ResumableActionCoroutine(receiver, param1, param2, param3, param4, completion, 2)
            3.toByte() -> ResumableActionCoroutine(receiver, param1, param2, param3, param4, completion, 3)
            4.toByte() -> ResumableActionCoroutine(receiver, param1, param2, param3, param4, completion, 4)
            5.toByte() -> ResumableActionCoroutine(receiver, param1, param2, param3, param4, completion, 5)
            6.toByte() -> {
                val coroutine = ResumableActionCoroutine(param2, param3, param4, completion, 6)
                coroutine.receiver = value
                coroutine
            }
            7.toByte() -> {
                val coroutine = ResumableActionCoroutine(param1, param2, param3, param4, completion, 7)
                coroutine.receiver = value
                coroutine
            }
            8.toByte() -> ResumableActionCoroutine(param1, param2, param3, param4, completion, 8)
            else -> {
                val coroutine = ResumableActionCoroutine(param2, param3, param4, completion, 9)
                coroutine.receiver = value
                coroutine
            }
        }
}
