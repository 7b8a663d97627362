package unnamed

import android.content.Context
import android.provider.Settings
import java.security.MessageDigest

/** The device's id as the backend sees it: a SHA-256 hash of ANDROID_ID, never the id itself. */
object DeviceIdentity {
    fun getDeviceId(context: Context) = deviceHash(context)

    fun deviceHash(context: Context): String {
        val androidId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID).orEmpty()
        return MessageDigest.getInstance("SHA-256").digest(androidId.toByteArray()).joinToString("") { "%02x".format(it) }
    }
}
