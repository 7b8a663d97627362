/*
 * Network callback that posts one alert notification when a Wi-Fi network with security type 0
 * (open) reports capabilities, while the wifi alerts flag is on and the VPN is disconnected. The
 * shared set records networks that have already passed the alert check, so each one is considered
 * only once until onLost removes it and cancels notification 2002. A network is added even when
 * the VPN is connected or notification permission is missing, so it stays silent until it is lost.
 */
package unnamed;

import android.app.NotificationManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.TransportInfo;
import android.net.wifi.WifiInfo;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.calnerex.app.R;

import java.util.LinkedHashSet;

/**
 * Listener to detect connection to insecure networks.
 */
public final class WifiSecurityNetworkCallback extends ConnectivityManager.NetworkCallback {
    /**
     * Networks already put through the alert path. The caller supplies the set, so it can share
     * it.
     */
    public final LinkedHashSet activeNetworks;
    public final Context context;

    public WifiSecurityNetworkCallback(LinkedHashSet activeNetworks, Context context) {
        super();
        this.activeNetworks = activeNetworks;
        this.context = context;
    }

    @Override
    public final void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
        TransportInfo transportInfo = networkCapabilities.getTransportInfo();
        // Transports other than Wi-Fi, or a missing transport info, give null and are ignored.
        WifiInfo wifiState = transportInfo instanceof WifiInfo ? (WifiInfo) transportInfo : null;
        if (wifiState != null) {
            // The flag is checked before add, so networks seen while alerts are off are not
            // recorded. add returns false for a network already in the set, which stops repeat
            // capability callbacks.
            if (wifiState.getCurrentSecurityType() == 0 && ((Boolean) FeatureFlags.wifiAlerts.state.getValue()).booleanValue() && this.activeNetworks.add(network)) {
                Object value = VpnController.Companion.get(this.context).state.getValue();
                if (value == VpnState.DISCONNECTED) {
                    // On API 33 and later, posting needs the POST_NOTIFICATIONS runtime grant,
                    // where 0 means granted. Without it the method returns quietly.
                    if (Build.VERSION.SDK_INT >= 33 && ContextCompat.checkSelfPermission(this.context, "android.permission.POST_NOTIFICATIONS") != 0) {
                        return;
                    }
                    NotificationManager manager = Notifications.getManager(this.context);
                    NotificationCompat.Builder alert = new NotificationCompat.Builder(this.context, "fsi_alerts");
                    alert.mNotification.icon = R.drawable.ic_shield;
                    alert.mContentTitle = NotificationCompat.Builder.limitCharSequenceLength(this.context.getString(R.string.alert_wifi_title));
                    alert.mContentText = NotificationCompat.Builder.limitCharSequenceLength(this.context.getString(R.string.alert_wifi_body));
                    alert.mContentIntent = Notifications.pendingIntent(this.context, true);
                    // The connect action and the tap on the body both use the same pending intent
                    // helper with the same arguments.
                    NotificationCompat.Action action = new NotificationCompat.Action(0, this.context.getString(R.string.home2_connect), Notifications.pendingIntent(this.context, true));
                    alert.mActions.add(action);
                    alert.setAutoCancel(true);
                    // A fixed id 2002 means a newer alert replaces an older one, and onLost
                    // cancels it by the same id.
                    manager.notify(2002, alert.build());
                }
            }
        }
    }

    @Override
    public final void onLost(Network network) {
        // Cancels only for networks recorded in the set, so losing an unrelated network leaves the
        // alert in place.
        if (this.activeNetworks.remove(network)) {
            // Removes the insecure Wi-Fi alert posted for this network
            ((NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(2002);
        }
    }
}
