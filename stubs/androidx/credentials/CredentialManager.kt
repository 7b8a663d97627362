// Stand-in for androidx.credentials (Credential Manager, served only as an AAR). The device's Google
// account is the one a run or test sets up in deviceAccount; a Google ID request gets a Google ID
// token for it, and with no account the request fails as it does on a device without one.
package androidx.credentials

import android.content.Context
import android.os.Bundle
import android.os.CancellationSignal
import androidx.credentials.exceptions.GetCredentialException
import com.google.android.libraries.identity.googleid.GetGoogleIdOption
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import java.util.concurrent.Executor

open class Credential(val type: String, val data: Bundle)

class CustomCredential(type: String, data: Bundle) : Credential(type, data)

open class CredentialOption

class GetCredentialRequest(val credentialOptions: List<CredentialOption>) {
    class Builder {
        private val options = ArrayList<CredentialOption>()

        fun addCredentialOption(option: CredentialOption) = apply { options.add(option) }

        fun build() = GetCredentialRequest(options.toList())
    }
}

class GetCredentialResponse(val credential: Credential)

class ClearCredentialStateRequest

interface CredentialManagerCallback<R, E> {
    fun onResult(result: R)

    fun onError(e: E)
}

/** A Google account signed in on the device. */
data class DeviceAccount(val email: String, val displayName: String?)

class CredentialManager private constructor() {
    fun getCredentialAsync(
        context: Context,
        request: GetCredentialRequest,
        cancellationSignal: CancellationSignal?,
        executor: Executor,
        callback: CredentialManagerCallback<GetCredentialResponse, GetCredentialException>,
    ) {
        val account = deviceAccount
        val option = request.credentialOptions.filterIsInstance<GetGoogleIdOption>().firstOrNull()
        executor.execute {
            if (account == null || option == null) {
                callback.onError(GetCredentialException("No credentials available"))
            } else {
                val credential = GoogleIdTokenCredential.issue(account, option.serverClientId)
                callback.onResult(GetCredentialResponse(CustomCredential(GoogleIdTokenCredential.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL, credential)))
            }
        }
    }

    suspend fun clearCredentialState(request: ClearCredentialStateRequest) {}

    companion object {
        @Volatile
        var deviceAccount: DeviceAccount? = null

        fun create(context: Context) = CredentialManager()
    }
}
