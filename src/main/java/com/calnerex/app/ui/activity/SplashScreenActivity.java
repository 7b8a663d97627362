/*
 * Launcher screen that localizes itself, then shows either a first-launch language chooser or the
 * regular splash after initializing premium state and mobile ads. The boolean fields gate the
 * exit. showAdOrNavigate acts only once the splash delay is done and no ad is loading. It then
 * shows an app open ad to non-premium users or goes straight to MainActivity. navigateToMain runs
 * at most once and forwards a notifications open_screen request.
 */
package com.calnerex.app.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.calnerex.app.MainActivity;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

import unnamed.ComposableLambda;
import unnamed.WindowSetup;
import unnamed.AppOpenAdCallback;
import unnamed.BaseActivity;
import unnamed.ComposeHost;
import unnamed.SplashContent;
import unnamed.Premium;
import unnamed.AdInitCallback;

public final class SplashScreenActivity extends BaseActivity {
    public static final int REQUEST_CODE = 0;
    public boolean adShown;
    /**
     * Set when navigation starts. It blocks both a second navigation and any later ad showing.
     */
    public boolean navigated;
    public AppOpenAd appOpenAd;
    /**
     * showAdOrNavigate does nothing until splashDelayDone is true and adLoading is false. Calls
     * made before that return without effect, so it has to be called again once these change.
     */
    public boolean splashDelayDone;
    public boolean adLoading;

    @Override
    public final void attachBaseContext(Context newBase) {
        // Applies the same locale setup as the premium screen: the stored tag with en as the
        // default, set on the default Locale, the configuration and the layout direction.
        SharedPreferences prefs = newBase.getSharedPreferences("app_language_prefs", 0);
        String storedLang = prefs.getString("selected_language", "en");
        Locale locale = Locale.forLanguageTag(storedLang == null ? "en" : storedLang);
        Locale.setDefault(locale);
        Configuration config = new Configuration(newBase.getResources().getConfiguration());
        config.setLocale(locale);
        config.setLayoutDirection(locale);
        Context context = newBase.createConfigurationContext(config);
        super.attachBaseContext(context);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowSetup.apply(this);
        Log.d("SplashScreenActivity", "onCreate - Starting splash");
        SharedPreferences langPrefs = getSharedPreferences("app_language_prefs", 0);
        // A missing or false language_chosen counts as a first launch. Only the language content
        // is set, and premium and ad initialization are skipped.
        boolean isFirstLaunch = !langPrefs.getBoolean("language_chosen", false);
        if (isFirstLaunch) {
            SplashContent content = new SplashContent(this, (byte) 0);
            ComposeHost.setContent(this, new ComposableLambda(1902927466, true, content));
            return;
        }
        Premium.init(this);
        // MobileAds.initialize completes asynchronously and reports to AdInitCallback, which holds
        // this activity.
        MobileAds.initialize(this, new AdInitCallback(this, (byte) 0));
        SplashContent content2 = new SplashContent(this, (byte) 1);
        ComposeHost.setContent(this, new ComposableLambda(211109903, true, content2));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Drops the reference to the loaded ad once the activity is destroyed.
        this.appOpenAd = null;
    }

    public final void navigateToMain() {
        // The navigated flag makes repeated calls harmless. A destroyed or finishing activity
        // never starts MainActivity.
        if (this.navigated || isDestroyed() || isFinishing()) {
            return;
        }
        this.navigated = true;
        Log.d("SplashScreenActivity", "Navigating to MainActivity");
        Intent intent = new Intent(this, MainActivity.class);
        Intent currentIntent = getIntent();
        // Only the notifications value of open_screen is forwarded. Any other value, or a missing
        // extra or intent, starts MainActivity without it.
        String openScreen = currentIntent != null ? currentIntent.getStringExtra("open_screen") : null;
        if (Intrinsics.areEqual(openScreen, "notifications")) {
            intent.putExtra("open_screen", "notifications");
        }
        startActivity(intent);
        // finish removes the splash from the back stack, so pressing back in MainActivity does not
        // return here.
        finish();
    }

    public final void showAdOrNavigate() {
        if (this.navigated || !this.splashDelayDone) {
            return;
        }
        if (this.adLoading) {
            Log.d("SplashScreenActivity", "Ad still loading, waiting...");
            return;
        }
        // Premium users never see the ad. The loaded ad is discarded and navigation happens
        // directly.
        if (Premium.isPremium()) {
            Log.d("SplashScreenActivity", "User is premium, skipping App Open Ad");
            this.appOpenAd = null;
            navigateToMain();
            return;
        }
        AppOpenAd appOpenAd = this.appOpenAd;
        if (appOpenAd != null) {
            Log.d("SplashScreenActivity", "Showing App Open Ad");
            // The callback is attached before show so that the ad's dismissal and failure events
            // reach this activity.
            appOpenAd.setFullScreenContentCallback(new AppOpenAdCallback(this));
            appOpenAd.show(this);
        } else {
            Log.d("SplashScreenActivity", "No ad available, navigating to main");
            // A null ad, whether never loaded or already dropped, leads straight to MainActivity.
            navigateToMain();
        }
    }
}
