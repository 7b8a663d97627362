package unnamed

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import com.calnerex.app.R

/** The app's notification channels; from Android 8 a notification on a missing channel is not shown. */
object NotificationChannelHelper {
    @JvmStatic
    fun ensureChannels(context: Context) {
        val manager = context.getSystemService(NotificationManager::class.java)!!
        manager.createNotificationChannel(
            NotificationChannel("vpn_announcements", context.getString(R.string.channel_announcements), NotificationManager.IMPORTANCE_HIGH)
        )
        manager.createNotificationChannel(
            NotificationChannel("fsi_alerts", context.getString(R.string.channel_alerts), NotificationManager.IMPORTANCE_HIGH)
        )
    }
}
