package unnamed

import kotlinx.coroutines.CoroutineScope as TaskScope

internal suspend fun (suspend (TaskScope, DelayValue) -> Any?).runDelayed(
    scope: TaskScope,
    delayProvider: DelaySource
) {
    // The delay is read once per call and wrapped before the block runs.
    val millis = delayProvider.millis // получить задержку
    val delay = DelayValue(millis)    // создать объект задержки
    invoke(scope, delay)              // вызвать блок с областью выполнения и задержкой
}
