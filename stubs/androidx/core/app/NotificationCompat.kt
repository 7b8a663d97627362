// Stand-in for androidx.core's NotificationCompat.Builder, BigTextStyle and Action (served only as an AAR), with
// the fields the app sets; build() makes the platform notification on the builder's channel.
package androidx.core.app

import android.app.Notification
import android.app.PendingIntent
import android.content.Context

class NotificationCompat {
    companion object {
        const val PRIORITY_HIGH = 1
    }

    /**
     * This stub's builder has no setters for title, text, content intent, priority or actions,
     * only public fields, unlike androidx's NotificationCompat.Builder, which has setContentTitle
     * and the like.
     */
    class Builder(private val mContext: Context, private val mChannelId: String) {
        @JvmField val mNotification = Notification()
        @JvmField var mContentTitle: CharSequence? = null
        @JvmField var mContentText: CharSequence? = null
        @JvmField var mContentIntent: PendingIntent? = null
        @JvmField var mPriority = 0
        @JvmField val mActions = ArrayList<Action>()
        private var mStyle: BigTextStyle? = null

        fun setStyle(style: BigTextStyle) = apply { mStyle = style }

        fun setAutoCancel(autoCancel: Boolean) = apply {
            mNotification.flags = if (autoCancel) mNotification.flags or Notification.FLAG_AUTO_CANCEL
            else mNotification.flags and Notification.FLAG_AUTO_CANCEL.inv()
        }

        @Suppress("DEPRECATION")
        fun build(): Notification {
            val builder = Notification.Builder(mContext, mChannelId)
                .setSmallIcon(mNotification.icon)
                .setContentTitle(mContentTitle)
                .setContentText(mContentText)
                .setContentIntent(mContentIntent)
                .setPriority(mPriority)
                .setAutoCancel(mNotification.flags and Notification.FLAG_AUTO_CANCEL != 0)
            // Only the big text is carried over, whereas androidx's BigTextStyle also applies its
            // big content title and summary text.
            mStyle?.let { builder.setStyle(Notification.BigTextStyle().bigText(it.mBigText)) }
            for (action in mActions) builder.addAction(Notification.Action.Builder(action.icon, action.title, action.intent).build())
            return builder.build()
        }

        companion object {
            /** Texts longer than 5120 characters are cut there. */
            @JvmStatic
            fun limitCharSequenceLength(text: CharSequence?): CharSequence? = if (text != null && text.length > 5120) text.subSequence(0, 5120) else text
        }
    }

    class BigTextStyle {
        @JvmField var mBigText: CharSequence? = null
    }

    /** A button on a notification. */
    class Action(val icon: Int, val title: CharSequence?, val intent: PendingIntent?)
}
