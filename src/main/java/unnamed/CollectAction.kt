/*
 * Emits the session to the collector, wrapped in ActiveSessionEvent when mode is 0 and unwrapped
 * for any other mode.
 */
package unnamed

class CollectAction(private val mode: Byte, private val collector: SuspendAction, private val source: ActiveSession) {
    suspend operator fun invoke() {
        when (mode) {
            0.toByte() -> {
                collector.emit(ActiveSessionEvent(source))
            }
            else -> {
                collector.emit(source)
            }
        }
    }
}
