/*
 * Runs process-wide startup and decides when to show an app-open ad on return to the foreground.
 * onCreate first works out the process name. A secondary process only gets its own WebView
 * data-directory suffix. The main process registers a stats receiver and network callbacks (each
 * guarded so it happens once), loads usage history, resolves a country code, fills link settings,
 * starts background loaders and creates the AppOpenAdManager. The activity callbacks keep
 * currentActivity pointing at the started activity, and the foreground pair onStop/onStart
 * measures time away; that time, the skip flag, the current activity, premium status and ad age
 * together gate the ad display.
 */
package com.calnerex.app;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.webkit.WebView;

import androidx.core.content.ContextCompat;

import com.calnerex.app.data.SessionListTypeToken;
import com.calnerex.app.utils.NativeConfig;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;
import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;

import unnamed.AdDisplayTask;
import unnamed.AdFullScreenCallback;
import unnamed.AdManager;
import unnamed.AppLinksPrefs;
import unnamed.AppLinksConfigLoader;
import unnamed.AppForegroundObserver;
import unnamed.AppHost;
import unnamed.AppOpenAdManager;
import unnamed.CapabilityNetworkCallback;
import unnamed.ConsentManager;
import unnamed.CountryResolver;
import unnamed.CoroutineLauncher;
import unnamed.DefaultNetworkCallback;
import unnamed.Failure;
import unnamed.LifecycleOwner;
import unnamed.NetworkStateMonitor;
import unnamed.NotificationChannelHelper;
import unnamed.AppPrefs;
import unnamed.Premium;
import unnamed.ServerHealthReporter;
import unnamed.TokenSuccessHandler;
import unnamed.UsageHistoryStore;
import unnamed.VpnController;
import unnamed.VpnNetworkCallback;
import unnamed.VpnStatsReceiver;
import unnamed.WifiSecurityNetworkCallback;

public final class CalneRexApplication extends Application implements Application.ActivityLifecycleCallbacks, AppForegroundObserver {

    /**
     * Created only in the main process during onCreate; onStart and onActivityStarted throw an
     * uninitialized-property exception if they read it before it is set.
     */
    public AppOpenAdManager appOpenAdManager;
    /**
     * Wall-clock time of the last move to the background; 0 means no stop has been recorded since
     * the last onStart, which makes the next away time 0.
     */
    public long backgroundTimestamp = 0;
    /**
     * The activity an ad would be shown on; set in onActivityStarted and cleared in
     * onActivityDestroyed when that same activity goes away.
     */
    public Activity currentActivity;
    /**
     * Set for every process in onCreate, before the main-process check.
     */
    public static CalneRexApplication instance;

    @Override
    public void onStop(LifecycleOwner owner) {
        // Recorded here and consumed by the next onStart to measure how long the app was away.
        backgroundTimestamp = System.currentTimeMillis();
    }

    /**
     *  - 30-second rate limit
     *  - Consume one-shot skipNextAppOpenAdShow flag
     *  - Do NOT show on SplashScreenActivity
     */
    @Override
    public void onStart(LifecycleOwner owner) {
        // Worked example: stopped at 1,000,000 ms and started again at 1,025,000 ms gives an away
        // time of 25,000 ms, below the 30,000 ms limit, so no ad. On the first start after launch
        // no stop was recorded, so awayTime stays 0 and no ad is shown either.
        long awayTime = 0L;
        if (backgroundTimestamp != 0) {
            awayTime = System.currentTimeMillis() - backgroundTimestamp;
        }
        // Cleared so that a start without a preceding stop cannot reuse an old timestamp.
        backgroundTimestamp = 0L;

        boolean shouldSkip = AppOpenAdManager.skipNextAppOpenAdShow;
        // The flag is reset on every start, even when the time limit alone would block the ad, so
        // it only ever affects one return to the foreground.
        AppOpenAdManager.skipNextAppOpenAdShow = false;

        if (shouldSkip || awayTime < 30_000) return;

        Activity currentActivity = this.currentActivity;
        if (currentActivity == null) return;
        // Matched by simple class name only, so an activity with that simple name in any package
        // is excluded.
        if(currentActivity.getClass().getSimpleName().equals("SplashScreenActivity")) return;

        // Premium users never reach any of the ad code below.
        if(!Premium.isPremium()) {
            AppOpenAdManager appOpenAdManager = this.appOpenAdManager;
            if (appOpenAdManager == null) {
                // Mirrors a Kotlin lateinit check; throw null is never reached because the call
                // above always throws.
                Intrinsics.throwUninitializedPropertyAccessException("appOpenAdManager");
                throw null;
            }
            // Every path below completes the display task.
            AdDisplayTask displayTask = new AdDisplayTask((byte) 10, appOpenAdManager, currentActivity, false);

            // Don't show while another full-screen ad is on screen.
            if (appOpenAdManager.isShowing) {
                displayTask.complete();
                return;
            }

            // Skip if ads are disabled.
            if (!AdManager.isAdsEnabled()) {
                displayTask.complete();
                return;
            }

            // An ad is usable only if it was loaded less than 4 hours ago.
            boolean isAvailable = (appOpenAdManager.appOpenAd != null) &&
                                  (new Date().getTime() - appOpenAdManager.loadTime < 4 * 60 * 60 * 1000);

            // The age limit is 4 * 60 * 60 * 1000 = 14,400,000 ms, which fits in an int. An ad
            // loaded 14,400,000 ms ago or earlier counts as unavailable and leads to a new load
            // instead of a display.
            if (isAvailable) {
                // 1. Assign the callback first
                if (appOpenAdManager.appOpenAd != null) {
                    // The callback is installed before show() so that every event of this display
                    // reaches it together with the display task.
                    appOpenAdManager.appOpenAd.setFullScreenContentCallback(new AdFullScreenCallback(
                        appOpenAdManager,
                        displayTask,
                        (byte) 0
                    ));
                }

                // 2. Don't show if the activity is going away
                if (currentActivity.isDestroyed() || currentActivity.isFinishing()) {
                    // No ad is shown here, and appOpenAd keeps its loaded ad for a later start.
                    displayTask.complete();
                    return;
                }

                // 3. Show the ad
                appOpenAdManager.isShowing = true;
                // isShowing is set before show(). While it stays true, onActivityStarted ignores
                // the activity the ad brings up and onStart skips overlapping displays.
                if(appOpenAdManager.appOpenAd != null) appOpenAdManager.appOpenAd.show(currentActivity);
            } else {
                // No ad to show — complete the display task created above.
                displayTask.complete();
                // Pre-fetch in the background so it's ready next time.
                AppOpenAdManager.loadAd(appOpenAdManager, currentActivity);
            }
        }
    }
    @Override public void onActivityStopped(Activity activity) {}
    @Override public void onActivityPaused(Activity activity) {}
    @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

    @Override public void onActivityDestroyed(Activity activity) {
        // Only the tracked activity is cleared, so destroying some other activity keeps the
        // reference to the one in front while a destroyed activity is never held.
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }

    /**
     * Only track activities while no ad is showing, so the reference is not
     * replaced by the activity that displays the ad.
     */
    @Override
    public void onActivityStarted(Activity activity) {
        AppOpenAdManager appOpenAdManager = this.appOpenAdManager;
        if (appOpenAdManager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("appOpenAdManager");
            throw null;
        }
        if (!appOpenAdManager.isShowing) {
            currentActivity = activity;
        }
    }

    @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Compared by fully qualified class name; creating that activity only triggers a
        // disconnect through the shared VpnController.
        if(activity.getClass().getName().equals("top.welrovik.app.activities.DisconnectVPN")) {
            VpnController.Companion.get(this).disconnect();
        }
    }

    @Override public void onActivityResumed(Activity activity) {}
    @Override public void onCreate() {
        super.onCreate();

        String processName;
        // On API 28+ the platform returns the process name directly. Below that, it is looked up
        // by matching this process id among the running processes, with the package name as the
        // fallback when nothing matches.
        if (Build.VERSION.SDK_INT >= 28) {
            processName = Application.getProcessName();
        } else {
            processName = null;
            Object activityService = getSystemService(ACTIVITY_SERVICE);
            ActivityManager activityManager = activityService instanceof ActivityManager ? (ActivityManager) activityService : null;
            int myPid = android.os.Process.myPid();
            if (activityManager != null) {
                List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = activityManager.getRunningAppProcesses();
                if (runningAppProcesses != null) {
                    for (ActivityManager.RunningAppProcessInfo info : runningAppProcesses) {
                        if (info.pid == myPid) {
                            processName = info.processName;
                            break;
                        }
                    }
                }
            }
            if (processName == null) {
                processName = getPackageName();
            }
        }

        // Secondary processes need their own WebView data directory.
        if (Build.VERSION.SDK_INT >= 28 && !Intrinsics.areEqual(getPackageName(), processName)) {
            // On API 28+ WebView does not allow one data directory to be shared between processes,
            // so each secondary process gets a suffix equal to its own name.
            WebView.setDataDirectorySuffix(processName);
        }

        instance = this;

        // Everything below runs only in the main process.
        if (Intrinsics.areEqual(getPackageName(), processName)) {
            // Double-checked locking: the unsynchronized read skips the lock in the common case,
            // and the second read under the lock stops two threads from both registering the
            // receiver.
            if (!VpnStatsReceiver.registered) {
                synchronized(VpnStatsReceiver.lock) {
                    if (!VpnStatsReceiver.registered) {
                        // Registered as not exported, so only broadcasts from this app reach it.
                        ContextCompat.registerReceiver(getApplicationContext(), new VpnStatsReceiver(), new IntentFilter("top.welrovik.app.VPN_STATS"), Context.RECEIVER_NOT_EXPORTED);
                        VpnStatsReceiver.registered = true;
                    }
                }
            }

            // Watch VPN networks from the Application context.
            VpnController vpnController = VpnController.Companion.get(this);
            // The flag is set before registering and put back to false if registration throws, so
            // a later attempt can try again.
            if (!vpnController.networkCallbackRegistered) {
                vpnController.networkCallbackRegistered = true;
                ConnectivityManager vpnConnectivityManager = (ConnectivityManager) vpnController.context.getSystemService(CONNECTIVITY_SERVICE);
                // NOT_VPN is removed because requests carry that capability by default, which
                // would keep VPN networks from matching.
                NetworkRequest vpnRequest = new NetworkRequest.Builder()
                        .addTransportType(NetworkCapabilities.TRANSPORT_VPN)
                        .removeCapability(NetworkCapabilities.NET_CAPABILITY_NOT_VPN)
                        .build();
                Handler handler = new Handler(Looper.getMainLooper());
                try {
                    vpnConnectivityManager.registerNetworkCallback(vpnRequest, new VpnNetworkCallback(vpnController, handler));
                } catch (Exception e) {
                    vpnController.networkCallbackRegistered = false;
                }
            }

            NotificationChannelHelper.ensureChannels(this);

            // Load the stored usage sessions once.
            List sessions = EmptyList.INSTANCE;
            // A null prefs field marks the store as not loaded; assigning it here makes any later
            // call skip the load.
            if (UsageHistoryStore.prefs == null) {
                Context usageContext = getApplicationContext();
                UsageHistoryStore.context = usageContext;
                SharedPreferences usagePrefs = usageContext.getSharedPreferences("fsi_usage_history", 0);
                UsageHistoryStore.prefs = usagePrefs;
                try {
                    // A missing key, unparsable JSON or a null parse result all leave the empty
                    // list, and a list is published in every case.
                    String sessionsJson = usagePrefs.getString("sessions", null);
                    if (sessionsJson != null) {
                        Type type = new SessionListTypeToken().getType();
                        List list = (List) UsageHistoryStore.jsonCodec.fromJson(sessionsJson, TypeToken.get(type));
                        if (list != null) {
                            sessions = list;
                        }
                    }
                } catch (Exception e) {}
                UsageHistoryStore.sessions.setValue(sessions);
            }

            // Track internet connectivity once.
            if (!NetworkStateMonitor.started) {
                // started is set before any registration, so a failure below does not lead to a
                // second attempt.
                NetworkStateMonitor.started = true;
                ConnectivityManager connectivityManager = (ConnectivityManager) getApplicationContext().getSystemService(CONNECTIVITY_SERVICE);
                NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
                // Starting value taken from the active network: null capabilities or a missing
                // INTERNET capability give false.
                Boolean hasInternet = networkCapabilities != null && networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
                NetworkStateMonitor.connected.setValue(hasInternet);
                try {
                    connectivityManager.registerDefaultNetworkCallback(new DefaultNetworkCallback(connectivityManager, (byte) 0));
                } catch (Exception e) {
                    // If the default callback cannot be registered, the state falls back to
                    // connected, since no callback will update it later.
                    NetworkStateMonitor.connected.setValue(Boolean.TRUE);
                }
                Context monitorContext = getApplicationContext();
                if (Build.VERSION.SDK_INT >= 31) {
                    // Wi-Fi tracking is only registered on API 31 and above; the set is created
                    // here and handed to the callback.
                    LinkedHashSet wifiNetworks = new LinkedHashSet<>();
                    NetworkRequest wifiRequest = new NetworkRequest.Builder().addTransportType(NetworkCapabilities.TRANSPORT_WIFI).build();
                    try {
                        connectivityManager.registerNetworkCallback(wifiRequest, new WifiSecurityNetworkCallback(wifiNetworks, monitorContext));
                    } catch (Exception e) {}
                }
                NetworkRequest internetRequest = new NetworkRequest.Builder().addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET).build();
                try {
                    // A third callback watches every network with the INTERNET capability; its
                    // registration failure is ignored, like the Wi-Fi one.
                    connectivityManager.registerNetworkCallback(internetRequest, new CapabilityNetworkCallback());
                } catch (Exception e) {}
            }

            // Pick the first known country from network, SIM and locale.
            Object telephonyService = getSystemService(TELEPHONY_SERVICE);
            TelephonyManager telephonyManager = telephonyService instanceof TelephonyManager ? (TelephonyManager) telephonyService : null;
            // Candidates in priority order: network country, SIM country, then default locale. A
            // telephony call that throws is wrapped in a Failure and becomes null, as does every
            // telephony candidate when there is no TelephonyManager.
            String[] countryCandidates = new String[3];
            Object networkCountryIso;
            if (telephonyManager != null) {
                try {
                    networkCountryIso = telephonyManager.getNetworkCountryIso();
                } catch (Throwable e) {
                    networkCountryIso = new Failure(e);
                }
            } else {
                networkCountryIso = null;
            }
            countryCandidates[0] = networkCountryIso instanceof Failure ? null : (String) networkCountryIso;
            Object simCountryIso;
            if (telephonyManager != null) {
                try {
                    simCountryIso = telephonyManager.getSimCountryIso();
                } catch (Throwable e) {
                    simCountryIso = new Failure(e);
                }
            } else {
                simCountryIso = null;
            }
            countryCandidates[1] = simCountryIso instanceof Failure ? null : (String) simCountryIso;
            countryCandidates[2] = Locale.getDefault().getCountry();
            // Nulls are dropped and the rest are upper-cased with Locale.ROOT, so the result does
            // not depend on the device language. Example: network de, SIM fr and locale US give
            // DE, FR, US, and the first one found in knownCountries wins; if none is known,
            // countryCode stays null.
            List countries = ArraysKt.filterNotNull(countryCandidates);
            ArrayList upperCaseCountries = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(countries, 10));
            for (Object country : countries) {
                upperCaseCountries.add(((String) country).toUpperCase(Locale.ROOT));
            }
            String detectedCountry = null;
            for (Object country : upperCaseCountries) {
                if (CountryResolver.knownCountries.containsKey((String) country)) {
                    detectedCountry = (String) country;
                    break;
                }
            }
            CountryResolver.countryCode = detectedCountry;

            // Initialize server-health reporter singleton.
            ServerHealthReporter.appContext = getApplicationContext();
            // appContext is assigned before the report is scheduled.
            ServerHealthReporter.scheduleReport(5_000L);
            Premium.init(this);

            // Stored links win over the built-in defaults when not blank.
            Context linksContext = getApplicationContext();
            SharedPreferences linksPrefs = linksContext.getSharedPreferences("app_links_config_prefs", 0);
            String rateUrl = linksPrefs.getString("rate_url", null);
            // Example: a stored rate_url made only of spaces counts as blank, so the NativeConfig
            // default is used instead.
            if (rateUrl == null || StringsKt.isBlank(rateUrl)) {
                rateUrl = NativeConfig.INSTANCE.getRateUrl();
            }
            AppLinksPrefs.rateUrl = rateUrl;
            String contactEmail = linksPrefs.getString("contact_email", null);
            String contactUrl;
            // A stored email is turned into a mailto: URL, so contactEmail holds a URL in both
            // branches.
            if (contactEmail == null || StringsKt.isBlank(contactEmail)) {
                contactUrl = NativeConfig.INSTANCE.getContactUrl();
            } else {
                contactUrl = "mailto:".concat(contactEmail);
            }
            AppLinksPrefs.contactEmail = contactUrl;
            // Both loaders run on the IO dispatcher without holding up startup; in the shown calls
            // they differ only by the byte passed to AppLinksConfigLoader.
            CoroutineLauncher.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), null, new AppLinksConfigLoader(linksContext, null, (byte) 0), 3);
            // A signed-in user's rewards load again, which puts back the bonus premium the backend still counts.
            CoroutineLauncher.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), null, new AppLinksConfigLoader(linksContext, null, (byte) 2), 3);

            // Track activities and the app moving between foreground and background.
            registerActivityLifecycleCallbacks(this);
            // The process-wide lifecycle drives onStart and onStop above, while the activity
            // callbacks keep currentActivity current.
            AppHost.INSTANCE.lifecycle.addObserver(this);

            // Publish whether ads may be requested.
            ConsentInformation consentInfo = UserMessagingPlatform.getConsentInformation(this);
            // Read from the consent state already stored on the device when the process starts.
            ConsentManager.canRequestAds.setValue(consentInfo.canRequestAds());
            // Initialize AppOpenAdManager once at startup.
            appOpenAdManager = new AppOpenAdManager();
            AppPrefs.INSTANCE.init(this);
            FirebaseMessaging firebaseMessaging;
            synchronized (FirebaseMessaging.class) {
                firebaseMessaging = FirebaseMessaging.getInstance(FirebaseApp.getInstance());
            }
            firebaseMessaging.i.onSuccessTask(new TokenSuccessHandler((byte) 27));
        }
    }
}
