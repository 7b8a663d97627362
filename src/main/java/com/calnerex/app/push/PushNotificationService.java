/*
 * Firebase Cloud Messaging service that turns incoming messages into high-priority notifications
 * and handles token refreshes. onMessageReceived takes the title and body from the notification
 * payload, falling back to the data map. It then posts a notification on the vpn_announcements
 * channel, and tapping it opens MainActivity on its notifications screen. onNewToken gets the
 * FirebaseMessaging instance for the default app and chains a handler onto its task.
 */
package com.calnerex.app.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;

import com.calnerex.app.MainActivity;
import com.calnerex.app.R;
import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.NotificationParams;
import com.google.firebase.messaging.RemoteMessage;

import unnamed.NotificationChannelHelper;
import unnamed.TokenSuccessHandler;

public final class PushNotificationService extends FirebaseMessagingService {

    public static final int REQUEST_CODE = 0;

    @Override
    public final void onMessageReceived(RemoteMessage remoteMessage) {
        String title;
        String body;
        String payloadTitle;
        RemoteMessage.Notification notificationPayload = remoteMessage.notification;
        Bundle bundle = remoteMessage.bundle;
        // The notification payload is built from the raw bundle only on first use and cached on
        // the message, so later reads reuse it.
        if (notificationPayload == null && NotificationParams.isNotification(bundle)) {
            remoteMessage.notification = new RemoteMessage.Notification(new NotificationParams(bundle));
        }
        RemoteMessage.Notification np = remoteMessage.notification;
        // The title comes from the notification payload when present, otherwise from the data
        // map's title key. A data-only message can therefore still supply a title.
        if (np == null || (payloadTitle = np.title) == null) {
            payloadTitle = remoteMessage.getData().get("title");
        }
        title = payloadTitle;
        // Repeats the lazy build before reading the body. It does nothing once the payload already
        // exists.
        if (remoteMessage.notification == null && NotificationParams.isNotification(bundle)) {
            remoteMessage.notification = new RemoteMessage.Notification(new NotificationParams(bundle));
        }
        RemoteMessage.Notification bodyPayload = remoteMessage.notification;
        if (bodyPayload == null || (body = bodyPayload.body) == null) {
            body = remoteMessage.getData().get("body");
        }
        // Both parts are required. If either is missing from both sources, no notification is
        // posted.
        if (title == null || body == null) {
            return;
        }
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Ensures the channels exist before posting on vpn_announcements, since Android 8 and
        // later do not show notifications on an unregistered channel.
        NotificationChannelHelper.ensureChannels(this);
        Intent intent = new Intent(this, MainActivity.class);
        // NEW_TASK with CLEAR_TOP and SINGLE_TOP reuses a running MainActivity instead of stacking
        // another one. The open_screen extra tells it to show notifications.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("open_screen", "notifications");
        // FLAG_IMMUTABLE is required on Android 12 and later. With request code 0, every one of
        // these notifications matches the same PendingIntent, and FLAG_UPDATE_CURRENT refreshes
        // its extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "vpn_announcements");
        builder.mNotification.icon = R.drawable.ic_shield;
        builder.mContentTitle = NotificationCompat.Builder.limitCharSequenceLength(title);
        builder.mContentText = NotificationCompat.Builder.limitCharSequenceLength(body);
        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
        // BigTextStyle shows the full body when the notification is expanded, while the content
        // text is the collapsed line.
        bigTextStyle.mBigText = NotificationCompat.Builder.limitCharSequenceLength(body);
        builder.setStyle(bigTextStyle);
        builder.setAutoCancel(true);
        builder.mContentIntent = pendingIntent;
        builder.mPriority = NotificationCompat.PRIORITY_HIGH;
        Notification notification = builder.build();
        // Casting the millisecond clock to int gives messages distinct ids in normal use, so a new
        // notification does not replace an earlier one.
        notificationManager.notify((int) System.currentTimeMillis(), notification);
    }

    @Override
    public final void onNewToken(String token) {
        FirebaseMessaging messagingInstance;
        synchronized (FirebaseMessaging.class) {
            messagingInstance = FirebaseMessaging.getInstance(FirebaseApp.getInstance());
        }
        // Runs the token handler once the messaging task has succeeded.
        messagingInstance.i.onSuccessTask(new TokenSuccessHandler((byte) 27));
    }
}
