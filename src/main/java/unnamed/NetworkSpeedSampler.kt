/*
 * Samples the VPN controller's received and transmitted byte counters about once a second and
 * publishes download and upload rates plus elapsed uptime into three value states. The first call
 * reads baseline counters and saves them, with the time, in the instance fields. It then suspends
 * on a one-second delay. Each resumption restores that baseline and loops, turning the counter
 * differences into rates. When not enabled, it zeroes all three states and returns at once. Once
 * enabled, it has no normal completion: each pass ends by suspending on the next delay.
 */
package unnamed

import kotlin.coroutines.Continuation

class NetworkSpeedSampler(
    val enabled: Boolean,
    val stats: VpnController,
    val uptimeState: LongValueState,
    val uploadSpeed: FloatValueState,
    val downloadSpeed: FloatValueState,
    completion: Continuation<Any?>?
) : SuspendLambda(2, completion), BinaryAction {

    /**
     * Set before every delay so that a later call to invokeSuspend restores the saved baseline
     * instead of taking a new one.
     */
    var resumed = false
    /**
     * These three fields hold the baseline across suspension. The locals rxBase, txBase and
     * sampleTime are lost when invokeSuspend returns the suspension marker.
     */
    var lastRxBytes = 0L
    var lastTxBytes = 0L
    var lastSampleTime = 0L

    /**
     * Copies only the constructor arguments, so each new instance starts with a zeroed baseline
     * and resumed set to false.
     */
    override fun create(value: Any?, completion: Continuation<Any?>): Continuation<Any?> =
        NetworkSpeedSampler(enabled, stats, uptimeState, uploadSpeed, downloadSpeed, completion)

    override fun invoke(p1: Any?, p2: Any?): Any? =
        (create(p1, p2 as Continuation<Any?>) as NetworkSpeedSampler)
            .invokeSuspend(Unit)

    override fun invokeSuspend(result: Any?): Any? {
        val txBytesState = stats.txBytesState
        val rxBytesState = stats.rxBytesState
        val resumed = this.resumed
        var sampleTime: Long
        var txBase: Long
        var rxBase: Long
        var suspended: CoroutineSingletons
        if (resumed) {
            if (!resumed) {
                ErrorHelpers.illegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            sampleTime = lastSampleTime
            txBase = lastTxBytes
            rxBase = lastRxBytes
            Failure.throwIfFailed(result)
        } else {
            Failure.throwIfFailed(result)
            // When disabled, all three outputs are reset to zero and no counters are read.
            if (!enabled) {
                uptimeState.update(0L)
                uploadSpeed.update(0f)
                downloadSpeed.update(0f)
                return Unit
            }
            rxBase = (rxBytesState.source.value as Number).toLong()
            txBase = (txBytesState.source.value as Number).toLong()
            val startTime = System.currentTimeMillis()
            // Uptime is reported as 0 while uptimeStart is zero or negative.
            uptimeState.update(
                if (stats.uptimeStart > 0L) {
                    System.currentTimeMillis() - stats.uptimeStart
                } else {
                    0L
                }
            )
            lastRxBytes = rxBase
            lastTxBytes = txBase
            lastSampleTime = startTime
            sampleTime = startTime
            this.resumed = true
            // If the delay finishes without suspending, control falls straight into the sampling
            // loop with the baseline just taken.
            val firstDelay = Delays.delay(1_000L, this)
            suspended = CoroutineSingletons.COROUTINE_SUSPENDED
            if (firstDelay === suspended) {
                return suspended
            }
        }

        var delayResult: Any?
        do {
            val now = System.currentTimeMillis()
            // The elapsed time is clamped to at least 1 ms to avoid dividing by zero. For example,
            // 2,500,000 received bytes over 1000 ms gives 2,500,000 × 8 / 1,000,000 / 1.0 = 20
            // Mbps.
            val deltaMs = (now - sampleTime).coerceAtLeast(1L)
            val seconds = deltaMs / 1000f
            val rx = (rxBytesState.source.value as Number).toLong()
            val tx = (txBytesState.source.value as Number).toLong()

            // A counter that went backwards is clamped to 0 bytes, so the rate is never negative.
            val downBytes = (rx - rxBase).coerceAtLeast(0L)
            // Byte deltas are reported as megabits per second.
            downloadSpeed.update(downBytes * 8L / 1_000_000f / seconds)
            val upBytes = (tx - txBase).coerceAtLeast(0L)
            uploadSpeed.update(upBytes * 8L / 1_000_000f / seconds)

            // The current readings become the baseline for the next interval.
            rxBase = rx
            txBase = tx
            uptimeState.update(
                if (stats.uptimeStart > 0L) {
                    System.currentTimeMillis() - stats.uptimeStart
                } else {
                    0L
                }
            )
            // Saved before the delay so a resumption can rebuild the locals from these fields.
            lastRxBytes = rxBase
            lastTxBytes = txBase
            lastSampleTime = now
            sampleTime = now
            this.resumed = true
            delayResult = Delays.delay(1_000L, this)
            suspended = CoroutineSingletons.COROUTINE_SUSPENDED
        } while (delayResult !== suspended)
        return suspended
    }
}
