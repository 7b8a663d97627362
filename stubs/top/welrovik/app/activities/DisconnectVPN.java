// Stand-in for the VPN engine's disconnect activity: with "instantStop" it ends the tunnel at once.
package top.welrovik.app.activities;

import android.app.Activity;
import android.os.Bundle;

import top.welrovik.app.core.VPNLaunchHelper;

public class DisconnectVPN extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().getBooleanExtra("instantStop", false)) VPNLaunchHelper.stopVpn();
        finish();
    }
}
