// Stand-in for Google ID (googleid, served only as an AAR): the option that asks Credential Manager
// for a Google ID token, and the credential carrying it. The token is the account's claims
// (sub, email, name, aud) as URL-safe Base64 JSON.
package com.google.android.libraries.identity.googleid

import android.os.Bundle
import android.util.Base64
import androidx.credentials.CredentialOption
import androidx.credentials.DeviceAccount
import org.json.JSONObject

class GetGoogleIdOption(val serverClientId: String) : CredentialOption() {
    class Builder {
        private var serverClientId = ""

        fun setFilterByAuthorizedAccounts(filter: Boolean) = this

        fun setServerClientId(id: String) = apply { serverClientId = id }

        fun setAutoSelectEnabled(enabled: Boolean) = this

        fun build() = GetGoogleIdOption(serverClientId)
    }
}

class GoogleIdTokenCredential(val idToken: String) {
    companion object {
        const val TYPE_GOOGLE_ID_TOKEN_CREDENTIAL = "com.google.android.libraries.identity.googleid.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL"
        private const val ID_TOKEN = "com.google.android.libraries.identity.googleid.BUNDLE_KEY_ID_TOKEN"

        fun createFrom(data: Bundle) = GoogleIdTokenCredential(data.getString(ID_TOKEN)!!)

        /** The credential data Credential Manager returns for a device account. */
        fun issue(account: DeviceAccount, audience: String): Bundle {
            val claims = JSONObject().put("sub", account.email).put("email", account.email).put("name", account.displayName).put("aud", audience)
            return Bundle().apply { putString(ID_TOKEN, Base64.encodeToString(claims.toString().toByteArray(), Base64.URL_SAFE or Base64.NO_WRAP)) }
        }
    }
}
