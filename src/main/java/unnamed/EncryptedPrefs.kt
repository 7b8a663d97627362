/*
 * Wraps a SharedPreferences file so that string and long entries are stored encrypted. Each name
 * goes through a deterministic AEAD to a stable Base64 entry name. Each value is sealed with an
 * AEAD whose associated data is the plain name. The builder loads or creates the Tink keyset those
 * primitives come from and seals it under a keystore master key. build must run before manager is
 * read.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences
import com.google.crypto.tink.Aead
import com.google.crypto.tink.DeterministicAead
import com.google.crypto.tink.KeyTemplate
import com.google.crypto.tink.KeysetHandle
import com.google.crypto.tink.KeysetManager
import com.google.crypto.tink.RegistryConfiguration
import com.google.crypto.tink.TinkProtoKeysetFormat
import com.google.crypto.tink.subtle.AesGcmJce
import com.google.crypto.tink.subtle.Hex
import java.security.KeyStore
import java.util.Base64

/**
 * Encrypted preferences: entry names are encrypted deterministically, so that they can be found
 * again, and values with an AEAD bound to the entry name. Members not overridden act on the file.
 */
class EncryptedPrefs(
    private val file: SharedPreferences,
    private val valueAead: Aead,
    private val nameAead: DeterministicAead
) : SharedPreferences by file {
    /**
     * Deterministic encryption with empty associated data gives the same entry name for the same
     * key on every call. That is what lets read, contains and remove find an entry written
     * earlier.
     */
    private fun entry(key: String) =
        Base64.getEncoder().encodeToString(nameAead.encryptDeterministically(key.toByteArray(), ByteArray(0)))

    /**
     * A missing entry gives null. The plain key is the associated data, so a value moved under
     * another name fails to decrypt, and decrypt throws rather than falling back to defValue.
     */
    private fun read(key: String): String? = file.getString(entry(key), null)
        ?.let { String(valueAead.decrypt(Base64.getDecoder().decode(it), key.toByteArray())) }

    override fun getString(key: String, defValue: String?): String? = read(key) ?: defValue
    /**
     * Longs are kept as decimal text: putLong(k, 42) stores "42", and this parses it back to 42.
     */
    override fun getLong(key: String, defValue: Long): Long = read(key)?.toLong() ?: defValue
    override fun contains(key: String): Boolean = file.contains(entry(key))
    override fun edit(): SharedPreferences.Editor = Editor(file.edit())

    private inner class Editor(private val editor: SharedPreferences.Editor) : SharedPreferences.Editor by editor {
        private fun put(key: String, value: String): SharedPreferences.Editor {
            editor.putString(entry(key), Base64.getEncoder().encodeToString(valueAead.encrypt(value.toByteArray(), key.toByteArray())))
            return this
        }

        // A null value removes the entry, so a later getString returns defValue.
        override fun putString(key: String, value: String?) = if (value == null) remove(key) else put(key, value)
        override fun putLong(key: String, value: Long) = put(key, value.toString())
        override fun remove(key: String): SharedPreferences.Editor {
            editor.remove(entry(key))
            return this
        }
    }
}

/**
 * Keeps a Tink keyset in the preference file, encrypted under the master key that the device
 * keystore holds for masterKeyUri; a new keyset is made from keyTemplate the first time.
 */
class EncryptedPrefsBuilder {
    var keyTemplate: KeyTemplate? = null
    var context: Context? = null
    var keysetName: String? = null
    var prefFileName: String? = null
    var masterKeyUri: String? = null
    lateinit var manager: KeysetManager

    /**
     * context and masterKeyUri must be set first, or the !! calls throw. The first build generates
     * a keyset and stores it sealed and Hex-encoded under keysetName. Later builds parse that
     * stored keyset, so values written earlier stay readable.
     */
    fun build(): EncryptedPrefsBuilder {
        val file = context!!.getSharedPreferences(prefFileName, Context.MODE_PRIVATE)
        val keyStore = KeyStore.getInstance("AndroidKeyStore").apply { load(null) }
        val masterKey = AesGcmJce(keyStore.getKey(masterKeyUri!!.removePrefix("android-keystore://"), null).encoded)
        val stored = file.getString(keysetName, null)
        val handle = if (stored != null) {
            TinkProtoKeysetFormat.parseEncryptedKeyset(Hex.decode(stored), masterKey, ByteArray(0))
        } else {
            KeysetHandle.generateNew(keyTemplate).also {
                val sealed = TinkProtoKeysetFormat.serializeEncryptedKeyset(it, masterKey, ByteArray(0))
                file.edit().putString(keysetName, Hex.encode(sealed)).commit()
            }
        }
        manager = KeysetManager.withKeysetHandle(handle)
        return this
    }
}

fun KeysetManager.keysetHandle(): KeysetHandle = getKeysetHandle()

/**
 * Returns the keyset's primitive for the given interface class, resolved through the global
 * registry configuration.
 */
fun KeysetHandle.primitive(type: Class<*>): Any = getPrimitive(RegistryConfiguration.get(), type)
