/*
 * Keeps an API bearer token in encrypted shared preferences and hands it out, fetching a new one
 * from the auth API when the stored one is missing or near expiry. The preferences are built once
 * per process-wide instance: an AES-256-GCM master key in the Android Keystore backs an AES-SIV
 * deterministic keyset and an AES-GCM keyset. getToken checks the cache without locking, then
 * re-checks under a mutex so only one fetch runs at a time. fetchToken stores the token with its
 * absolute expiry, which isTokenValid reads.
 */
package unnamed

import android.content.Context
import android.security.keystore.KeyGenParameterSpec
import androidx.core.content.edit
import com.calnerex.app.api.ApiClient
import com.calnerex.app.api.IntegrityConfig
import com.calnerex.app.api.TokenRequest
import com.calnerex.app.utils.NativeConfig
import com.google.crypto.tink.Aead as AeadKeyHandle
import com.google.crypto.tink.DeterministicAead as TokenKeysetKey
import com.google.crypto.tink.KeyTemplates as KeyTemplateLookup
import com.google.crypto.tink.aead.AeadConfig as TinkInit
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.security.GeneralSecurityException
import java.security.KeyStore
import java.security.ProviderException
import javax.crypto.KeyGenerator
import kotlin.Result

class TokenStore(context: Context) {
    private val appContext = context.applicationContext

    /**
     * If opening the preferences throws, the whole file is deleted and rebuilt once, discarding
     * the stored token and keysets; a second failure propagates out of the constructor.
     */
    val prefs: EncryptedPrefs = run {
        // read for their side effects only
        NativeConfig.getApiKey()
        NativeConfig.getBaseUrl()

        try {
            createEncryptedPrefs(context.applicationContext)
        } catch (e: Exception) {
            // start over with fresh preferences if the existing ones cannot be opened
            context.applicationContext.deleteSharedPreferences("vpn_secure_prefs")
            createEncryptedPrefs(context.applicationContext)
        }
    }

    private val mutex = Mutex()

    companion object {

        // Double-checked locking: @Volatile publishes the instance to other threads and the
        // synchronized re-check stops two threads from each building a store; only the first
        // caller's context is used.
        @Volatile
        private var instance: TokenStore? = null

        fun getInstance(context: Context): TokenStore =
            instance ?: synchronized(this) { instance ?: TokenStore(context).also { instance = it } }

        private fun createEncryptedPrefs(context: Context): EncryptedPrefs {
            // master key: AES-256 GCM, purposes encrypt | decrypt
            val spec = KeyGenParameterSpec.Builder("_androidx_security_master_key_", 3)
                .setBlockModes("GCM")
                .setEncryptionPaddings("NoPadding")
                .setKeySize(256)
                .build()
            if (spec == null) {
                throw NullPointerException("KeyGenParameterSpec was null after build() check")
            }
            if (spec.keySize != 256) {
                throw IllegalArgumentException("invalid key size, want 256 bits got " + spec.keySize + " bits")
            }
            if (!spec.blockModes.contentEquals(arrayOf("GCM"))) {
                throw IllegalArgumentException("invalid block mode, want GCM got " + spec.blockModes.contentToString())
            }
            if (spec.purposes != 3) {
                throw IllegalArgumentException(
                    "invalid purposes mode, want PURPOSE_ENCRYPT | PURPOSE_DECRYPT got " + spec.purposes
                )
            }
            if (!spec.encryptionPaddings.contentEquals(arrayOf("NoPadding"))) {
                throw IllegalArgumentException(
                    "invalid padding mode, want NoPadding got " + spec.encryptionPaddings.contentToString()
                )
            }
            if (spec.isUserAuthenticationRequired && spec.userAuthenticationValidityDurationSeconds < 1) {
                throw IllegalArgumentException(
                    "per-operation authentication is not supported (UserAuthenticationValidityDurationSeconds must be >0)"
                )
            }
            // The shared lock stops two threads from both finding the alias missing and generating
            // a key twice; Keystore provider errors are rethrown as the checked
            // GeneralSecurityException.
            synchronized(MasterKeyLock.lock) {
                val alias = spec.keystoreAlias
                val keyStore = KeyStore.getInstance("AndroidKeyStore")
                keyStore.load(null)
                if (!keyStore.containsAlias(alias)) {
                    try {
                        val generator = KeyGenerator.getInstance("AES", "AndroidKeyStore")
                        generator.init(spec)
                        generator.generateKey()
                    } catch (e: ProviderException) {
                        throw GeneralSecurityException(e.message, e)
                    }
                }
            }
            val keystoreAlias = spec.keystoreAlias

            AeadConfigRegistry.registerWrapper(DaeadWrapper.instance)

            if (!KeysetManagerHolder.isReady()) {
                AeadConfigRegistry.registerKeyManager(KeysetRegistration(KeysetHandleFactory::class.java, arrayOf(KeyTypeEntry(TokenKeysetKey::class.java, 6)), 6), true)
            }

            TinkInit.register()

            val applicationContext = context.applicationContext

            // Both keysets use the same preferences file and master key URI, differing only in
            // template and keyset name; each handle is read while holding the built manager's
            // lock.
            val keyset = EncryptedPrefsBuilder().apply {
                this.keyTemplate = KeyTemplateLookup.get("AES256_SIV")
                if (applicationContext == null) throw IllegalArgumentException("need an Android context")
                this.context = applicationContext
                this.keysetName = "__androidx_security_crypto_encrypted_prefs_key_keyset__"
                this.prefFileName = "vpn_secure_prefs"
                val keyUri = "android-keystore://" + keystoreAlias
                if (!keyUri.startsWith("android-keystore://")) {
                    throw IllegalArgumentException("key URI must start with android-keystore://")
                }
                this.masterKeyUri = keyUri
            }.build().let { synchronized(it) { it.manager.keysetHandle() } }

            val aead = EncryptedPrefsBuilder().apply {
                keyTemplate = KeyTemplateLookup.get("AES256_GCM")
                this.context = applicationContext
                this.keysetName = "__androidx_security_crypto_encrypted_prefs_value_keyset__"
                this.prefFileName = "vpn_secure_prefs"
                val keyUri = "android-keystore://" + keystoreAlias
                if (!keyUri.startsWith("android-keystore://")) {
                    throw IllegalArgumentException("key URI must start with android-keystore://")
                }
                this.masterKeyUri = keyUri
            }.build().let { synchronized(it) { it.manager.keysetHandle() } }

            return EncryptedPrefs(
                applicationContext.getSharedPreferences("vpn_secure_prefs", Context.MODE_PRIVATE),
                aead.primitive(AeadKeyHandle::class.java) as AeadKeyHandle,
                keyset.primitive(TokenKeysetKey::class.java) as TokenKeysetKey
            )
        }
    }

    /**
     * The first check skips the mutex on the common path; the second, under the lock, picks up a
     * token stored by whichever caller held the lock meanwhile, so waiting callers don't each
     * fetch. Device id and version are passed as fixed values.
     */
    suspend fun getToken(): Result<String> {
        val cachedToken = prefs.getString("jwt_token", null)

        if (cachedToken != null && isTokenValid()) {
            return Result.success(cachedToken)
        }

        return mutex.withLock {
            val currentToken = prefs.getString("jwt_token", null)
            if (currentToken != null && isTokenValid()) {
                return@withLock Result.success(currentToken)
            }

            fetchToken("unknown", "1.0")
        }
    }

    /**
     * Expiry is in epoch seconds and the token counts as expired 60 s early; e.g. an expiry of 10
     * 000 is valid only while now is below 9 940. A missing expiry reads as 0, so such a token is
     * never valid.
     */
    fun isTokenValid(): Boolean {
        val token = prefs.getString("jwt_token", null)
        if (token.isNullOrEmpty()) return false

        val expirationTime = prefs.getLong("token_expiration", 0)
        val currentTime = System.currentTimeMillis() / 1000

        return currentTime < (expirationTime - 60)
    }

    /**
     * Exceptions from the request are returned as failure results rather than thrown.
     */
    private suspend fun fetchToken(deviceId: String, appVersion: String): Result<String> {
        return try {
            val integrityToken = run {
                // no integrity configuration is loaded, so no integrity token is requested
                val cfg: IntegrityConfig? = null
                    if (cfg == null || !cfg.enforceIntegrity) null
                    else cfg.cloudProjectNumber.toLongOrNull()
                        ?.takeIf { it > 0L }?.let { projectNumber ->
                            PlayIntegrity.requestToken(appContext, projectNumber)
                        }
            }

            val request = TokenRequest(deviceId, appVersion, integrityToken)

            val response = ApiClient.authApiService.getToken(request)

            val token = response.token
            if (response.success && !token.isNullOrEmpty()) {
                // Without expires_in the token gets an hour; e.g. at now = 1 000 000 s the stored
                // expiry is 1 003 600, usable until 1 003 540 per isTokenValid.
                val expiresIn = response.expires_in ?: 3600
                val currentTime = System.currentTimeMillis() / 1000
                val expirationTime = currentTime + expiresIn

                // Token and expiry are committed together in a single editor.
                prefs.edit {
                    putString("jwt_token", token)
                    putLong("token_expiration", expirationTime)
                }

                Result.success(token)
            } else if (response.errorCode == "integrity_failed") {
                Result.failure(IntegrityException(response.message ?: "Integrity verification failed"))
            } else {
                val errorMsg = response.message ?: "Token request failed"
                Result.failure(Exception(errorMsg))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

}
