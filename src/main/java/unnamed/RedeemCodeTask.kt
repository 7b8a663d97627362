/*
 * Sends referral and promo redemption requests; a second class updates a ValueHolder and then
 * collects from it into a ChangeCallback.
 */
package unnamed

import android.content.Context

import com.calnerex.app.api.ApiClient
import com.calnerex.app.api.ReferralRequest
import com.calnerex.app.api.RewardsRequest

class RedeemCodeTask(
    private val code: String,
    private val input: String,
    private val context: Context,
) {
    /**
     * The constructor's code is sent as the ID token; input is trimmed and uppercased, so " ab12 "
     * becomes "AB12".
     */
    suspend fun redeemReferral() = ApiClient.toolsApiService.referralRedeem(
        ReferralRequest(
            idToken = code,
            code = input.trim().uppercase(),
            deviceId = DeviceIdentity.deviceHash(context)
        )
    )

    /**
     * Unlike the referral path, the promo code is only trimmed, so its case is kept.
     */
    suspend fun redeemPromo() = ApiClient.featuresApiService.redeemPromo(
        RewardsRequest(
            idToken = code,
            code = input.trim(),
            deviceId = DeviceIdentity.deviceHash(context)
        )
    )
}

private class HolderUpdateTask(
    private val holder: ValueHolder,
    private val value: Any?,
    private val callback: ChangeCallback,
) {
    suspend fun run() {
        holder.update(value)
        FlowSupport.collectFrom(
            HolderReader(holder, 3.toByte()),
            HolderCollector(callback, holder, null, 4.toByte())
        )
    }
}
