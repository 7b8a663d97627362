/*
 * Signs a user in with Google through Credential Manager and Firebase, registers that user with
 * the app backend, and handles sign-out and account deletion. One FirebaseAuth instance is created
 * lazily and mirrored into a StateFlow that an auth-state listener keeps current, so observers see
 * sign-ins and sign-outs without polling. Each Firebase Task or Credential Manager callback is
 * bridged into a suspend function with suspendCancellableCoroutine. Backend calls and credential
 * clearing are best effort and their failures are swallowed, while Firebase sign-in and delete
 * failures come back as Result.failure.
 */
package unnamed

import android.content.Context
import android.os.CancellationSignal
import androidx.credentials.ClearCredentialStateRequest
import androidx.credentials.CredentialManager
import androidx.credentials.CredentialManagerCallback
import androidx.credentials.CustomCredential
import androidx.credentials.GetCredentialRequest
import androidx.credentials.GetCredentialResponse
import androidx.credentials.exceptions.GetCredentialException
import com.calnerex.app.api.ApiClient
import com.calnerex.app.api.DeleteAccountRequest
import com.calnerex.app.api.RegisterUserRequest
import com.google.android.libraries.identity.googleid.GetGoogleIdOption
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import com.google.firebase.auth.AuthCredential
import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.auth.GoogleAuthProvider
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.suspendCancellableCoroutine
import java.util.concurrent.Executor
import kotlin.Result
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * Process-wide singleton whose init block runs initAuth on first access, so the flow is seeded
 * before any caller can read it.
 */
object AuthManager {
    /**
     * Guards initAuth so the listener is added only once; later calls, including the one at the
     * start of signInWithGoogle, return at once.
     */
    private var initialized = false

    private val authLazy =
        lazy {
            FirebaseAuth.getInstance()
        }

    /**
     * Starts as null and is overwritten by initAuth with the cached user; only code in this object
     * writes it.
     */
    private val userState = MutableStateFlow<FirebaseUser?>(null)
    @JvmField val userStateFlow: StateFlow<FirebaseUser?> = userState.asStateFlow()

    init {
        initAuth()
    }

    fun initAuth() {
        if (initialized) return
        initialized = true

        // Seed immediately with the currently cached user.
        userState.value = getFirebaseAuth().currentUser

        // Keep the mirror flow in sync with Firebase auth changes.
        getFirebaseAuth().addAuthStateListener {
            userState.value = it.currentUser
        }
    }

    fun getFirebaseAuth(): FirebaseAuth = authLazy.value

    /**
     * Returns null when no one is signed in; otherwise returns the token from fetchIdToken, which
     * may be an empty string and throws if the Firebase task fails.
     */
    suspend fun getIdToken(): String? {
        val user = getFirebaseAuth().currentUser ?: return null
        return fetchIdToken(user)
    }

    /**
     * Runs the whole Google flow: it reads the web client ID resource, asks Credential Manager for
     * a Google ID token, exchanges it for a Firebase sign-in, then registers the user with the
     * backend. Each early return and each caught exception inside the try returns from this
     * function directly as Result.failure, so the code after the try runs only with a signed-in
     * user.
     */
    suspend fun signInWithGoogle(context: Context): Result<FirebaseUser> {
        initAuth()

        val signedInUser =
            try {
                val resId =
                    context.resources.getIdentifier(
                        "default_web_client_id",
                        "string",
                        context.packageName,
                    )

                // getIdentifier returns 0 when the string resource does not exist, so sign-in is
                // refused before any request is made.
                if (resId == 0) {
                    // google-services.json missing — fail with a descriptive exception.
                    return Result.failure(IllegalStateException("Google sign-in is not configured in Firebase"))
                }

                val webClientId = context.getString(resId)
                val googleIdOption =
                    GetGoogleIdOption
                        .Builder()
                        .setFilterByAuthorizedAccounts(false) // true sadece onaylıları listeler
                        .setServerClientId(webClientId)
                        .setAutoSelectEnabled(false)
                        .build()

                val request = GetCredentialRequest.Builder().addCredentialOption(googleIdOption).build() // sadece 1 tane olacak
                val result =
                    suspendCancellableCoroutine<GetCredentialResponse> { cont ->
                        val cancellationSignal = CancellationSignal()
                        // Cancelling the coroutine also cancels the Credential Manager request, so
                        // the request stops when its caller is cancelled.
                        cont.invokeOnCancellation { cancellationSignal.cancel() }

                        val callback =
                            object : CredentialManagerCallback<GetCredentialResponse, GetCredentialException> {
                                override fun onResult(resultResponse: GetCredentialResponse) {
                                    // The isCompleted check keeps a late callback, arriving after
                                    // cancellation, from resuming the continuation a second time.
                                    if (!cont.isCompleted) cont.resume(resultResponse)
                                }

                                override fun onError(e: GetCredentialException) {
                                    if (!cont.isCompleted) cont.resumeWithException(e)
                                }
                            }

                        // The executor runs the callback directly on whichever thread Credential
                        // Manager delivers it on.
                        CredentialManager.create(context).getCredentialAsync(
                            context = context,
                            request = request,
                            // cancel için
                            cancellationSignal = cancellationSignal,
                            executor = Executor { it.run() },
                            callback = callback,
                        )
                    }

                val credential = result.credential

                // Only a CustomCredential of the Google ID token type is accepted; any other
                // credential class or type fails here.
                if (credential !is CustomCredential || credential.type != GoogleIdTokenCredential.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL) {
                    return Result.failure(Exception("Unexpected credential type"))
                }

                val googleCredential = GoogleIdTokenCredential.createFrom(credential.data)
                val token = googleCredential.idToken

                // The access token argument is null, so Firebase signs in from the ID token alone;
                // a result with no user is returned as a failure rather than thrown.
                val user = signInWithGoogleToken(GoogleAuthProvider.getCredential(token, null)).user
                    ?: return Result.failure(Exception("Sign-in returned no user"))

                // Registration swallows its own errors, so a backend failure does not fail the
                // sign-in.
                registerUser(context, user)
                user
            } catch (e: Exception) {
                return Result.failure(e)
            }

        try {
            // Reached only after a user was obtained, since every failure path above returns.
            SignInResultHolder.sign(context)
        } catch (e: Exception) {
            // Best effort; failures do not affect the sign-in result.
        }
        return Result.success(signedInUser)
    }

    /**
     * Signs in to Firebase with the given credential and returns the AuthResult, throwing the
     * task's exception on failure; no cancellation handler is attached, so cancelling the caller
     * does not stop the Firebase task.
     */
    suspend fun signInWithGoogleToken(credential: AuthCredential): AuthResult {
        // Sonrasında AuthResult Bilgisini alacağız
        val authResult =
            suspendCancellableCoroutine<AuthResult> { continuation ->
                getFirebaseAuth()
                    .signInWithCredential(credential)
                    .addOnSuccessListener { result ->
                        continuation.resume(result)
                    }.addOnFailureListener { exception ->
                        continuation.resumeWithException(exception)
                    }
            }

        return authResult
    }

    /**
     * Signs out of Firebase first, which fires the auth-state listener and sets the flow to null,
     * then clears Credential Manager state; both share one try, so an exception from signOut skips
     * the clear.
     */
    suspend fun signOutAndClear(context: Context) {
        try {
            getFirebaseAuth().signOut()
            CredentialManager.create(context).clearCredentialState(ClearCredentialStateRequest())
        } catch (e: Exception) {
            // Best effort; failures are ignored.
        }
    }

    // Oturum açmış bir kullanıcı, bir kullanıcı hesabını silmek için aşağıdaki adımları uygulayabilir:
    suspend fun deleteAccount(context: Context): Result<Unit> {
        // With no signed-in user nothing is deleted and a failure is returned.
        val user = getFirebaseAuth().currentUser ?: return Result.failure(Exception("Not signed in"))

        val uid = user.uid // db silme bilgisi için gereklice
        // The uid and token are captured before the user is deleted because the backend request is
        // sent afterwards; this call sits outside the try, so a token failure is thrown to the
        // caller instead of returned as a Result.
        val idToken = fetchIdToken(user) // Kimlik token'ı alınıyor

        return try {
            // Only a failure of this Firebase delete reaches the outer catch and becomes
            // Result.failure; the backend and credential steps after it cannot change the outcome.
            reauthenticate(user)

            try {
                val service =
                    ApiClient.apply { initialize(context) }
                        .appUserApiService

                // Sends the uid and token captured above; if this request fails, success is still
                // returned.
                service.deleteAccount(DeleteAccountRequest(googleUid = uid, idToken = idToken))
            } catch (e: Exception) {
                // Best effort; failures are ignored.
            }

            try {
                CredentialManager.create(context).clearCredentialState(ClearCredentialStateRequest())
            } catch (e: Exception) {
                // Best effort; failures are ignored.
            }

            Result.success(Unit)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    // Deletes the signed-in Firebase user.
    private suspend fun reauthenticate(user: FirebaseUser) {
        // Resumes with Unit when the delete task succeeds and rethrows the task's exception
        // otherwise.
        suspendCancellableCoroutine<Unit> { cont ->
            val result = user.delete()

            result
                .addOnSuccessListener { cont.resume(Unit) }
                .addOnFailureListener { cont.resumeWithException(it) }
        }
    }

    /**
     * Passing false lets Firebase return its cached token unless it has expired; a null token
     * string becomes an empty string instead of a failure.
     */
    private suspend fun fetchIdToken(user: FirebaseUser): String =
        suspendCancellableCoroutine<String> { cont ->
            val tokenTask = user.getIdToken(false)
            tokenTask
                .addOnSuccessListener { res ->
                    cont.resume(res.getToken().orEmpty())
                }.addOnFailureListener { cont.resumeWithException(it) }
        }

    /**
     * Sends the user's uid, email (empty if absent), display name, photo URL and ID token to the
     * backend; every exception, including a token failure, is swallowed.
     */
    suspend fun registerUser(
        context: Context,
        user: FirebaseUser,
    ) {
        try {
            val service =
                ApiClient.apply { initialize(context) }
                    .appUserApiService
            val firebaseUid = user.uid
            val email = user.email.orEmpty()
            val name = user.displayName
            val photoUrl = user.photoUrl?.toString()
            val idToken = fetchIdToken(user)
            service.registerUser(
                RegisterUserRequest(
                    googleUid = firebaseUid,
                    displayName = name,
                    email = email,
                    photoUrl = photoUrl,
                    idToken = idToken,
                ),
            )
        } catch (e: Exception) {
            // Best effort; failures are ignored.
        }
    }
}
