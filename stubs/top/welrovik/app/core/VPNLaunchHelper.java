// Stand-in for the VPN engine (OpenVPN as bundled with the OneConnect SDK). There is no device tunnel here:
// it "connects" the profile it is given and reports back through the app's own VPN_STATS broadcast
// (state, then the byte counts once a second) until DisconnectVPN stops it. Traffic through the tunnel
// is what a run or test hands to transfer().
package top.welrovik.app.core;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import top.welrovik.app.VpnProfile;

public class VPNLaunchHelper {
    public static final String STATS_ACTION = "top.welrovik.app.VPN_STATS";
    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static Context appContext;
    private static VpnProfile running;
    private static long bytesIn;
    private static long bytesOut;

    public static void startOpenVpn(VpnProfile profile, Context context, String reason, boolean replace) {
        if (profile == null || profile.mServerName == null) throw new IllegalArgumentException("profile without a server");
        appContext = context.getApplicationContext();
        running = profile;
        bytesIn = 0;
        bytesOut = 0;
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(() -> report("CONNECTED"), 500);
        handler.postDelayed(VPNLaunchHelper::tick, 1500);
    }

    /** Ends the tunnel, as DisconnectVPN asks, and reports it down. */
    public static void stopVpn() {
        if (appContext == null) return;
        running = null;
        handler.removeCallbacksAndMessages(null);
        report("DISCONNECTED");
    }

    public static boolean isRunning() {
        return running != null;
    }

    /** Counts bytes received and sent through the running tunnel. */
    public static synchronized void transfer(long in, long out) {
        if (running == null) return;
        bytesIn += in;
        bytesOut += out;
    }

    private static void tick() {
        if (running == null) return;
        report(null);
        handler.postDelayed(VPNLaunchHelper::tick, 1000);
    }

    private static synchronized void report(String state) {
        Intent intent = new Intent(STATS_ACTION).setPackage(appContext.getPackageName());
        if (state != null) intent.putExtra("state", state);
        intent.putExtra("bytesIn", bytesIn);
        intent.putExtra("bytesOut", bytesOut);
        appContext.sendBroadcast(intent);
    }
}
