package unnamed

import java.security.GeneralSecurityException

/** Tink's refusal of a key or primitive: it throws, as Tink does. */
object SecurityFailures {
    @JvmStatic
    fun fail(message: String): Nothing = throw GeneralSecurityException(message)
}

object ErrorLogger {
    /** Play services' logging of a failure it passes over. */
    @JvmStatic
    fun report(error: Throwable) = android.util.Log.e("ErrorLogger", error.message, error)

    @JvmStatic
    fun log(message: String, error: Exception) = android.util.Log.e("ErrorLogger", message, error)
}
