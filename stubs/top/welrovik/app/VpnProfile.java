// Stand-in for the VPN engine's profile (the OpenVPN engine bundled with the OneConnect SDK): the fields the app sets.
package top.welrovik.app;

import android.content.Context;

import java.util.HashSet;

public class VpnProfile {
    public String mName;
    public String mProfileCreator;
    public String mUsername;
    public String mPassword;
    public String mServerName;
    public String mServerPort = "1194";
    public boolean mUseUdp = true;
    public HashSet<String> mAllowedAppsVpn = new HashSet<>();
    public boolean mAllowedAppsVpnAreDisallowed = false;

    /** The string resource of the first problem found, or R.string.no_error_found. */
    public int checkProfile(Context context) {
        if (mServerName == null || mServerName.isEmpty()) return R.string.no_remote_defined;
        return R.string.no_error_found;
    }
}
