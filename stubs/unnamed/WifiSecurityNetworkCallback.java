// Placeholder for the first commit's unnamed/WifiSecurityNetworkCallback.java, which the build still leaves out
// (the Wi-Fi security alert). CalneRexApplication registers it for Wi-Fi networks, and javac needs the class to
// compile it. Delete this file when the real WifiSecurityNetworkCallback joins the build.
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;

import java.util.LinkedHashSet;

public final class WifiSecurityNetworkCallback extends ConnectivityManager.NetworkCallback {
    public WifiSecurityNetworkCallback(LinkedHashSet activeNetworks, Context context) {
    }
}
