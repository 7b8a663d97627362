/*
 * Runs NetworkSpeedSampler on the main dispatcher for a connected controller and feeds it traffic
 * through VPNLaunchHelper.transfer. It then reads the download rate, the upload rate and the
 * uptime that the sampler writes into three state holders, each second. Finally it checks that a
 * sampler started with enabled set to false puts the uptime back to 0.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import top.welrovik.app.core.VPNLaunchHelper

@RunWith(RobolectricTestRunner::class)
class NetworkSpeedSamplerTest {
    private val uptime = LongValueState(0L)
    private val upload = FloatValueState(0f)
    private val download = FloatValueState(0f)

    /** As the home screen runs it: a sampler started for the current connection state. */
    private fun sample(ctrl: VpnController, enabled: Boolean) = CoroutineScope(Dispatchers.Main).launch {
        SuspendLambda.run(NetworkSpeedSampler(enabled, ctrl, uptime, upload, download, null), this)
    }

    @Test
    fun ratesAndUptimeArePublishedEachSecondWhileConnected() {
        val ctrl = VpnTestHost.start()
        VpnTestHost.connect(ctrl, "Germany-Frankfurt-1")
        val job = sample(ctrl, true)
        VpnTestHost.idle(0)

        // rates are taken over the wall-clock time between two samples
        VPNLaunchHelper.transfer(1_250_000L, 250_000L)
        Thread.sleep(1_000L)
        VpnTestHost.idle(1)
        // 1_250_000 bytes in about one second is 10 Mbit/s (×8 ÷ 1_000_000), and 250_000 bytes is
        // 2; the tolerance covers a sleep that runs longer than one second.
        assertEquals(10f, download.currentValue(), 1f)
        assertEquals(2f, upload.currentValue(), 0.2f)
        assertTrue(uptime.currentValue() >= 1_000L)

        Thread.sleep(1_000L)
        VpnTestHost.idle(1)
        // No traffic in the second interval, so the rate falls to about zero while the uptime
        // keeps growing.
        assertEquals(0f, download.currentValue(), 0.01f)
        assertTrue(uptime.currentValue() >= 2_000L)

        // The first sampler is cancelled before the disabled one starts, so only the new one
        // writes uptime.
        job.cancel()
        sample(ctrl, false)
        VpnTestHost.idle(0)
        assertEquals(0L, uptime.currentValue())
    }
}
