/*
 * Sends an input priority to the sink by mode: 0 emits Default, any value other than 0 or 1 emits
 * UserInput, and 1 stops the sink only when enabled is explicitly false.
 */
package unnamed

class ModeSwitcher(
    private val sink: FlowSink,
    private val mode: Byte
) {
    suspend fun run(enabled: Boolean? = null) {
        when (mode) {
            0.toByte() -> {
                sink.emit(InputPriority.Default)
            }

            1.toByte() -> {
                if (enabled == false) {
                    sink.stop()
                }
            }

            else -> {
                sink.emit(InputPriority.UserInput)
            }
        }
    }
}
