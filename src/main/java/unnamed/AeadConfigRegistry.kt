package unnamed

import com.google.crypto.tink.daead.DeterministicAeadConfig

/** Registers Tink's deterministic AEAD (AES-SIV) wrapper and key manager through Tink's own config. */
object AeadConfigRegistry {
    fun registerWrapper(wrapper: DaeadWrapper) = DeterministicAeadConfig.register()

    fun registerKeyManager(registration: KeysetRegistration, newKeyAllowed: Boolean) {
        DeterministicAeadConfig.register()
        KeysetManagerHolder.ready = true
    }
}

object KeysetManagerHolder {
    @Volatile
    var ready = false

    fun isReady() = ready
}

object MasterKeyLock {
    val lock = Any()
}

class DaeadWrapper private constructor() {
    companion object {
        val instance = DaeadWrapper()
    }
}

/** A key type: its key class, the primitives it makes and its key material type. */
class KeysetRegistration(val keyClass: Class<*>, val primitives: Array<KeyTypeEntry>, val keyMaterialType: Int)

class KeysetHandleFactory

class KeyTypeEntry(val primitive: Class<*>, val keyMaterialType: Int)
