/*
 * Sends a problem report built from the device id, the held description and email, and the
 * metadata. It then ends the sending state, shows the success or failure toast, and calls the
 * success callback only when the server reported success.
 */
package unnamed

import android.content.Context
import android.widget.Toast
import com.calnerex.app.api.ApiClient
import com.calnerex.app.api.ProblemReportRequest
import kotlinx.coroutines.CoroutineScope
import unnamed.DeviceIdentity as DeviceInfoProvider
import unnamed.TypedState as ValueHolder

class ProblemReportSender(
    val context: Context,
    val metadata: Map<String, String>,
    val successMessage: String,
    val failureMessage: String,
    val onSuccess: () -> Unit,
    val descriptionHolder: ValueHolder<String>,
    val emailHolder: ValueHolder<String>,
    val sendingState: ValueHolder<Boolean>,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Any exception, whether from initialising the client or from the request, becomes a
        // failed result instead of propagating.
        val success = try {
            ApiClient.initialize(context)
            // Both fields are trimmed, and an email that is empty or blank after trimming is sent
            // as null.
            val response = ApiClient.toolsApiService.report(
                ProblemReportRequest(
                    DeviceInfoProvider.getDeviceId(context),
                    descriptionHolder.value.trim(),
                    emailHolder.value.trim().ifBlank { null },
                    "2.9.0-store",
                    metadata
                )
            )
            response.success
        } catch (_: Exception) {
            false
        }

        // The sending flag is cleared on both outcomes, before the toast, so it never stays true
        // once this call returns normally.
        sendingState.value = false
        Toast.makeText(context, if (success) successMessage else failureMessage, Toast.LENGTH_LONG).show()
        if (success) onSuccess()
    }
}
