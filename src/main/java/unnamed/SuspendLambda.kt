package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/** The "suspended" result of a decompiled state machine step. */
enum class CoroutineSingletons { COROUTINE_SUSPENDED }

/** A failed resumption, handed to a state machine as its result. */
class Failure(@JvmField val exception: Throwable) {
    companion object {
        @JvmStatic
        fun throwIfFailed(result: Any?) {
            if (result is Failure) throw result.exception
        }
    }
}

object ErrorHelpers {
    fun illegalState(message: String): Nothing = throw IllegalStateException(message)
}

object Delays {
    private val delayBlock: suspend (Long) -> Unit = { kotlinx.coroutines.delay(it) }

    /** kotlinx.coroutines' delay for a decompiled state machine: the machine resumes when it ends. */
    fun delay(timeMillis: Long, continuation: Continuation<Any?>): Any? {
        val result = delayBlock.startCoroutineUninterceptedOrReturn(timeMillis, continuation)
        return if (result === COROUTINE_SUSPENDED) CoroutineSingletons.COROUTINE_SUSPENDED else result
    }
}

/**
 * Base of the decompiled suspend lambdas: [invokeSuspend] runs one step of the state machine, and
 * each resumption runs the next until it returns something other than COROUTINE_SUSPENDED.
 */
abstract class SuspendLambda(val arity: Int, private val completion: Continuation<Any?>?) : Continuation<Any?> {
    override val context: CoroutineContext get() = completion?.context ?: EmptyCoroutineContext

    abstract fun invokeSuspend(result: Any?): Any?

    open fun create(value: Any?, completion: Continuation<Any?>): Continuation<Any?> =
        throw UnsupportedOperationException("create")

    override fun resumeWith(result: kotlin.Result<Any?>) {
        val outcome = try {
            invokeSuspend(result.exceptionOrNull()?.let(::Failure) ?: result.getOrNull())
        } catch (e: Throwable) {
            completion?.resumeWith(kotlin.Result.failure(e))
            return
        }
        if (outcome !== CoroutineSingletons.COROUTINE_SUSPENDED) completion?.resumeWith(kotlin.Result.success(outcome))
    }

    companion object {
        /** Runs a decompiled suspend lambda on [receiver] as a suspending call (as LaunchedEffect runs its block). */
        suspend fun run(block: BinaryAction, receiver: Any?): Any? = suspendCoroutineUninterceptedOrReturn { cont ->
            val result = block.invoke(receiver, cont)
            if (result === CoroutineSingletons.COROUTINE_SUSPENDED) COROUTINE_SUSPENDED else result
        }
    }
}
