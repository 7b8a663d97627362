/*
 * Hosts the composed UI and prepares the services it uses. attachBaseContext applies the saved
 * language before resources load. onCreate then sets up the window, notification channels and
 * permission, the VPN controller, premium state, consent, the API client and a lifecycle-bound
 * coroutine scope, and finally publishes the open_screen extra and sets the composed content.
 * onNewIntent updates the same open_screen state, onResume counts resumes and corrects a stale VPN
 * state, and onStop resets the banner flag.
 */
package com.calnerex.app;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.calnerex.app.api.ApiClient;

import java.util.Locale;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.SupervisorKt;

import unnamed.BaseActivity;
import unnamed.ConsentCallback;
import unnamed.ConsentManager;
import unnamed.Counter;
import unnamed.CoroutineLauncher;
import unnamed.LifecycleImpl;
import unnamed.LifecycleScope;
import unnamed.LifecycleBlock;
import unnamed.ActivityBlock;
import unnamed.MutableValue;
import unnamed.NotificationChannelHelper;
import unnamed.Premium;
import unnamed.ScreenContent;
import unnamed.ComposableLambda;
import unnamed.ComposeHost;
import unnamed.StateFlows;
import unnamed.VpnController;
import unnamed.VpnState;
import unnamed.WindowSetup;

/**
 * Main entry point of the app.
 *
 * The "open_screen" intent extra lets other entry points navigate
 * directly to a screen.
 */
public final class MainActivity extends BaseActivity {
    /**
     * Shared VpnController, assigned in onCreate and read by onResume.
     */
    public VpnController vpnManager;

    public SharedPreferences sharedPreferences;

    /**
     * Holds the screen name from the latest intent's open_screen extra, or null when the extra is
     * absent.
     */
    public final MutableValue openScreen = StateFlows.mutableStateOf(null);

    // Counts onResume() calls.
    public final Counter resumeCounter = new Counter(0);

    @Override
    public final void attachBaseContext(Context newBase) {
        // Falls back to en when no language was saved. Example: a saved ar makes Arabic the
        // process default and, through setLayoutDirection, gives this activity's context a
        // right-to-left layout.
        SharedPreferences langPrefs = newBase.getSharedPreferences("app_language_prefs", 0);
        String language = langPrefs.getString("selected_language", "en");
        Locale locale = Locale.forLanguageTag(language != null ? language : "en");
        Locale.setDefault(locale);
        Configuration config = new Configuration(newBase.getResources().getConfiguration());
        config.setLocale(locale);
        config.setLayoutDirection(locale);
        // The base context is replaced by one built from the changed configuration, so this
        // activity's resources resolve in the chosen language.
        super.attachBaseContext(newBase.createConfigurationContext(config));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sharedPreferences = getSharedPreferences("AppPreferences", MODE_PRIVATE);
        WindowSetup.apply(this);

        // Create notification channels before any content is shown.
        if (Build.VERSION.SDK_INT >= 26) NotificationChannelHelper.ensureChannels(this);

        // Requested only on API 33+, where posting notifications needs a runtime permission, and
        // only while it is not yet granted.
        if (Build.VERSION.SDK_INT >= 33 && ContextCompat.checkSelfPermission(this, "android.permission.POST_NOTIFICATIONS") != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.POST_NOTIFICATIONS"}, 1001);
        }

        vpnManager = VpnController.Companion.get(this);
        Premium.init(this);
        ConsentManager.requestConsent(this, new ConsentCallback(this, (byte) 0));

        ApiClient.INSTANCE.initialize(this);

        // Get or create the lifecycle-bound coroutine scope.
        LifecycleImpl lifecycle = getLifecycle();
        // Lock-free get-or-create: reuse the scope already stored; otherwise build one with a
        // SupervisorJob on the main immediate dispatcher and try to install it with compareAndSet.
        AtomicReference scopeRef = (AtomicReference) lifecycle.internalScopeRef.value;
        LifecycleScope scope;
        lookup:
        while (true) {
            scope = (LifecycleScope) scopeRef.get();
            if (scope != null) {
                break;
            }
            Job job = SupervisorKt.SupervisorJob(null);
            CoroutineContext scopeContext = job.plus(Dispatchers.getMain().getImmediate());
            scope = new LifecycleScope(lifecycle, scopeContext);
            do {
                // Only the thread whose compareAndSet wins launches the LifecycleBlock for the new
                // scope. If another thread stored a scope first, the outer loop reads and uses
                // that one, and the new scope is dropped.
                if (scopeRef.compareAndSet(null, scope)) {
                    CoroutineLauncher.launch(scope, Dispatchers.getMain().getImmediate(), new LifecycleBlock(scope, null, (byte) 5), 2);
                    break lookup;
                }
            } while (scopeRef.get() == null);
        }
        // Launched in the scope obtained above, whichever thread created it.
        CoroutineLauncher.launch(scope, null, new ActivityBlock(this, null, (byte) 2), 3);

        Intent intent = getIntent();
        // Read from the launching intent; a null intent gives null.
        openScreen.setValue(intent != null ? intent.getStringExtra("open_screen") : null);

        ComposeHost.setContent(this, new ComposableLambda(840218410, true, new ScreenContent(this, (byte) 18)));
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent replaces the pending screen, also with null when the extra is missing.
        openScreen.setValue(intent.getStringExtra("open_screen"));
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Incremented on every resume, including the first one after onCreate.
        resumeCounter.setValue(resumeCounter.getValue() + 1);
        try {
            Object systemService = getSystemService(CONNECTIVITY_SERVICE);
            ConnectivityManager connectivityManager = (ConnectivityManager) systemService;
            NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());

            // Reset a stale CONNECTED state when no VPN network is active.
            if (networkCapabilities == null || !networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
                if (vpnManager == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("vpnManager");
                    throw null;
                }
                // Only CONNECTED is changed; other states are left as they are, and any exception
                // from the connectivity calls is swallowed without touching the state.
                if (vpnManager.state.getValue() == VpnState.CONNECTED) vpnManager.setState(VpnState.DISCONNECTED);
            }
        } catch(Exception e) {}
    }

    @Override
    public final void onStop() {
        super.onStop();
        if (sharedPreferences == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sharedPreferences");
            throw null;
        }
        // Reset each time the activity stops, so a dismissed banner stays dismissed only until the
        // next stop.
        sharedPreferences.edit().putBoolean("banner_dismissed", false).apply();
    }
}
