/*
 * Waits SessionTiming.emitDelayMillis, emits the session, then stores it on the tracker: as the
 * primary session when mode is 0, otherwise as the secondary.
 */
package unnamed

class DelayedAssigner(private val mode: Byte, private val flow: SuspendAction, private val value: ActiveSession, private val target: SessionTracker) {
    suspend operator fun invoke() {
        kotlinx.coroutines.delay(SessionTiming.emitDelayMillis)
        flow.emit(value)
        when (mode) {
            0.toByte() -> {
                target.primarySession = value
            }
            else -> {
                target.secondarySession = value
            }
        }
    }
}
