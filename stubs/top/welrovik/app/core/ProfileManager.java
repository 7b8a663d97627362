// Stand-in for the VPN engine's profile store: holds the one temporary profile the app starts.
package top.welrovik.app.core;

import android.content.Context;

import top.welrovik.app.VpnProfile;

public class ProfileManager {
    private static VpnProfile temporaryProfile;

    public static void setTemporaryProfile(Context context, VpnProfile profile) {
        temporaryProfile = profile;
    }

    public static VpnProfile getTemporaryProfile() {
        return temporaryProfile;
    }
}
