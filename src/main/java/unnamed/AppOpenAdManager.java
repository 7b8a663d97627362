package unnamed;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Date;

import kotlin.text.StringsKt;

/** The app-open ad: the loaded ad and when it loaded, whether one is on screen, and the one-shot skip flag. */
public final class AppOpenAdManager {
    /** One-shot: the next return to the app shows no app-open ad. */
    public static boolean skipNextAppOpenAdShow = false;

    public AppOpenAd appOpenAd;
    public long loadTime;
    public boolean isShowing;
    public boolean isLoading;

    /** Loads an ad unless one is loading or a loaded one is under 4 hours old; nothing is requested while ads are off. */
    public static void loadAd(AppOpenAdManager manager, Context context) {
        boolean fresh = manager.appOpenAd != null && new Date().getTime() - manager.loadTime < 4 * 60 * 60 * 1000;
        if (manager.isLoading || fresh || !AdManager.isAdsEnabled() || StringsKt.isBlank(AdManager.appOpenAdUnitId)) {
            return;
        }
        manager.isLoading = true;
        AppOpenAd.load(context, AdManager.appOpenAdUnitId, new AdRequest.Builder().build(), new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdLoaded(AppOpenAd ad) {
                manager.appOpenAd = ad;
                manager.loadTime = new Date().getTime();
                manager.isLoading = false;
            }
        });
    }
}
