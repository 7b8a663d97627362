package unnamed

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

// kotlinx.coroutines' builders, scopes and dispatchers as the decompiled files call them.

object CoroutineLauncher {
    /** launch; mask bit 1 means the default context. */
    @JvmStatic
    fun launch(scope: CoroutineScope, context: CoroutineContext?, block: suspend CoroutineScope.() -> Unit, mask: Int): Job =
        scope.launch(if (mask and 1 != 0 || context == null) EmptyCoroutineContext else context, block = block)
}

object JobFactory {
    @JvmStatic fun newJob(): Job = SupervisorJob()
}

object ScopeFactory {
    @JvmStatic fun plus(job: Job, context: CoroutineContext): CoroutineContext = job + context
}

object CoroutineScopeFactory {
    @JvmStatic fun create(context: CoroutineContext): CoroutineScope = CoroutineScope(context)
}

class MainDispatchers {
    @JvmField val immediate: CoroutineDispatcher = Dispatchers.Main.immediate
}

object DispatcherProvider {
    @JvmField val main = MainDispatchers()
}

object DispatcherHolder {
    @JvmField val io = Dispatchers.IO
}
