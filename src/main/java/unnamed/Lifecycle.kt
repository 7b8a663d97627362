package unnamed

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext

// Lifecycles as androidx.lifecycle keeps them (served only as AARs), under the names the files use.

enum class LifecycleState { DESTROYED, INITIALIZED, CREATED, STARTED, RESUMED }

/** What has a lifecycle. */
interface LifecycleOwner {
    fun getLifecycle(): LifecycleImpl
}

/** Told when a lifecycle reaches STARTED and when it leaves it (for the process: the app comes to the foreground or goes away). */
interface AppForegroundObserver {
    fun onStart(owner: LifecycleOwner)
    fun onStop(owner: LifecycleOwner)
}

/** Where a lifecycle keeps its coroutine scope once one is made. */
class ScopeRef {
    @JvmField val value = AtomicReference<Any?>()
}

/** A lifecycle's state and observers; its coroutine scope is cancelled when it is destroyed. */
class LifecycleImpl(private val owner: LifecycleOwner) {
    @JvmField val internalScopeRef = ScopeRef()
    var currentState = LifecycleState.INITIALIZED
        private set
    private val observers = CopyOnWriteArrayList<Any>()

    fun addObserver(observer: Any) {
        observers.add(observer)
        if (observer is AppForegroundObserver && currentState >= LifecycleState.STARTED) observer.onStart(owner)
    }

    fun moveTo(state: LifecycleState) {
        val wasStarted = currentState >= LifecycleState.STARTED
        currentState = state
        for (observer in observers) {
            if (observer is AppForegroundObserver && !wasStarted && state >= LifecycleState.STARTED) observer.onStart(owner)
            if (observer is AppForegroundObserver && wasStarted && state < LifecycleState.STARTED) observer.onStop(owner)
            if (observer is LifecycleScope && state == LifecycleState.DESTROYED) {
                observers.remove(observer)
                observer.cancel()
            }
        }
    }
}

/** The coroutine scope bound to a lifecycle (lifecycleScope). */
class LifecycleScope(@JvmField val lifecycle: LifecycleImpl, override val coroutineContext: CoroutineContext) : CoroutineScope

/** The scope's registration with its lifecycle (mode 5): a destroyed lifecycle cancels the scope at once. */
class LifecycleBlock(private val scope: LifecycleScope, continuation: Continuation<*>?, private val mode: Byte) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(receiver: CoroutineScope) {
        if (scope.lifecycle.currentState >= LifecycleState.INITIALIZED) scope.lifecycle.addObserver(scope) else scope.cancel()
    }
}

/** The process's lifecycle: STARTED while an activity of the app is started. */
object AppHost : LifecycleOwner {
    @JvmField val lifecycle = LifecycleImpl(this).apply { moveTo(LifecycleState.CREATED) }
    private var started = 0

    override fun getLifecycle() = lifecycle

    fun activityStarted() {
        if (started++ == 0) lifecycle.moveTo(LifecycleState.STARTED)
    }

    fun activityStopped() {
        if (--started == 0) lifecycle.moveTo(LifecycleState.CREATED)
    }
}

/** The app's activities: an activity with a lifecycle that the process lifecycle follows. */
open class BaseActivity : AppCompatActivity(), LifecycleOwner {
    private val activityLifecycle = LifecycleImpl(this)

    override fun getLifecycle() = activityLifecycle

    override fun onCreate(savedInstanceState: Bundle?) { super.onCreate(savedInstanceState); activityLifecycle.moveTo(LifecycleState.CREATED) }
    override fun onStart() { super.onStart(); activityLifecycle.moveTo(LifecycleState.STARTED); AppHost.activityStarted() }
    override fun onResume() { super.onResume(); activityLifecycle.moveTo(LifecycleState.RESUMED) }
    override fun onPause() { super.onPause(); activityLifecycle.moveTo(LifecycleState.STARTED) }
    override fun onStop() { super.onStop(); activityLifecycle.moveTo(LifecycleState.CREATED); AppHost.activityStopped() }
    override fun onDestroy() { super.onDestroy(); activityLifecycle.moveTo(LifecycleState.DESTROYED) }
}
