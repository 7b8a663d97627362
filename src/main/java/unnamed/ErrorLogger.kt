package unnamed

import java.security.GeneralSecurityException

/** Tink's refusal of a key or primitive: it throws, as Tink does. */
object ErrorLogger {
    @JvmStatic
    fun report(message: String): Nothing = throw GeneralSecurityException(message)
    @JvmStatic fun s(message: String): Nothing = report(message)
}
