// Stand-in for Firebase Auth (served only as an AAR). Signing in with a Google ID token makes (or
// finds) the Firebase user of that Google account; its ID token is {"sub": uid, "iat": ms} as
// URL-safe Base64 JSON, which the backend stand-in reads to know the user.
package com.google.firebase.auth

import android.net.Uri
import android.util.Base64
import com.google.android.gms.tasks.Task
import org.json.JSONObject
import java.util.UUID

open class AuthCredential(val provider: String, val idToken: String)

object GoogleAuthProvider {
    fun getCredential(idToken: String, accessToken: String?) = AuthCredential("google.com", idToken)
}

class AuthResult(val user: FirebaseUser?)

class GetTokenResult(private val token: String?) {
    fun getToken(): String? = token
}

class FirebaseUser internal constructor(val uid: String, val email: String?, val displayName: String?, private val auth: FirebaseAuth) {
    val photoUrl: Uri? = null

    fun getIdToken(forceRefresh: Boolean): Task<GetTokenResult> = Task.of {
        val claims = JSONObject().put("sub", uid).put("iat", System.currentTimeMillis())
        GetTokenResult(Base64.encodeToString(claims.toString().toByteArray(), Base64.URL_SAFE or Base64.NO_WRAP))
    }

    fun delete(): Task<Unit> = Task.of { auth.remove(this) }
}

class FirebaseAuth private constructor() {
    fun interface AuthStateListener {
        fun onAuthStateChanged(auth: FirebaseAuth)
    }

    private val usersByGoogleId = HashMap<String, FirebaseUser>()
    private val listeners = ArrayList<AuthStateListener>()

    @Volatile
    var currentUser: FirebaseUser? = null
        private set

    fun addAuthStateListener(listener: AuthStateListener) {
        listeners.add(listener)
    }

    fun signInWithCredential(credential: AuthCredential): Task<AuthResult> = Task.of {
        val claims = JSONObject(String(Base64.decode(credential.idToken, Base64.URL_SAFE)))
        val user = synchronized(usersByGoogleId) {
            usersByGoogleId.getOrPut(claims.getString("sub")) {
                FirebaseUser(UUID.randomUUID().toString().replace("-", ""), claims.optString("email"), claims.optString("name"), this)
            }
        }
        setUser(user)
        AuthResult(user)
    }

    fun signOut() = setUser(null)

    internal fun remove(user: FirebaseUser) {
        synchronized(usersByGoogleId) { usersByGoogleId.values.remove(user) }
        if (currentUser == user) setUser(null)
    }

    private fun setUser(user: FirebaseUser?) {
        currentUser = user
        listeners.forEach { it.onAuthStateChanged(this) }
    }

    companion object {
        private val instance = FirebaseAuth()

        @JvmStatic
        fun getInstance() = instance
    }
}
