package unnamed

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import com.calnerex.app.MainActivity

/** The app's notification helpers: the manager with the app's channels, and the intent that opens the main screen. */
object Notifications {
    @JvmStatic
    fun getManager(context: Context): NotificationManager {
        NotificationChannelHelper.ensureChannels(context)
        return context.getSystemService(NotificationManager::class.java)!!
    }

    /** Opens the main screen; with connect it asks it to connect (open_screen "connect"). */
    @JvmStatic
    fun pendingIntent(context: Context, connect: Boolean): PendingIntent {
        val intent = Intent(context, MainActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        if (connect) intent.putExtra("open_screen", "connect")
        return PendingIntent.getActivity(context, if (connect) 1 else 0, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
    }
}
