/*
 * Holds the app's ad settings as static state: one call reads five ad unit ids from shared
 * preferences, starts a background config task and starts the Mobile Ads SDK, after which
 * loadInterstitial can request an interstitial. isAdsEnabled combines the feature flag with
 * AdSuppression and gates loading, while the SDK start checks only the flag.
 * loadConfigAndInitialize should run before loadInterstitial, because a blank interstitial id
 * makes loading return early.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class AdManager {
  public static volatile boolean sdkInitialized = false;
  public static boolean configLoaded = false;

  public static String bannerAdUnitId = "";
  public static String interstitialAdUnitId = "";
  public static String nativeAdUnitId = "";
  public static String appOpenAdUnitId = "";
  public static String rewardedAdUnitId = "";

  public static InterstitialAd interstitialAd = null;

  /**
   * Starts at 0; status holds the same flow object, so readers of either see the same value.
   */
  public static final MutableStateFlow statusFlow = StateFlowKt.MutableStateFlow(0);
  public static final MutableStateFlow status = statusFlow;

  public static final boolean isAdsEnabled() {
    return ((Boolean) AdsFeature.flags.enabled.getValue()).booleanValue() && !AdSuppression.isActive();
  }

  public static final void loadConfigAndInitialize(Context context) {
    Context appContext = context.getApplicationContext();
    // The flag is set before anything is read, so a second call skips the preference read and the
    // config task even if this call throws partway.
    if (!configLoaded) {
      configLoaded = true;
      SharedPreferences prefs = appContext.getSharedPreferences("ad_config_prefs", 0);
      String banner = prefs.getString("banner_ad_unit_id", "");
      // Each id falls back to an empty string rather than null, which loadInterstitial treats as
      // blank.
      bannerAdUnitId = banner == null ? "" : banner;
      String interstitial = prefs.getString("interstitial_ad_unit_id", "");
      interstitialAdUnitId = interstitial == null ? "" : interstitial;
      String nativeId = prefs.getString("native_ad_unit_id", "");
      nativeAdUnitId = nativeId == null ? "" : nativeId;
      String appOpen = prefs.getString("app_open_ad_unit_id", "");
      appOpenAdUnitId = appOpen == null ? "" : appOpen;
      String rewarded = prefs.getString("rewarded_ad_unit_id", "");
      rewardedAdUnitId = rewarded != null ? rewarded : "";
      CoroutineDispatcher dispatcher = Dispatchers.getDefault();
      BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new AdConfigTask(appContext, null, (byte) 0));
    }
    // This check runs apart from the config block, so the SDK still starts on a later call if the
    // feature flag was off at first and is on by then.
    if (!sdkInitialized && ((Boolean) AdsFeature.flags.enabled.getValue()).booleanValue()) {
      sdkInitialized = true;
      MobileAds.initialize(appContext, new AdsInitListener(appContext));
    }
  }

  public static final void loadInterstitial(Context context) {
    // A non-null interstitialAd blocks a new request, so no second load starts while an ad is
    // held.
    if (!isAdsEnabled() || StringsKt.isBlank(interstitialAdUnitId) || interstitialAd != null) {
      return;
    }
    AdRequest adRequest = new AdRequest.Builder().build();
    InterstitialAd.load(context, interstitialAdUnitId, adRequest, new InterstitialLoadCallback());
  }
}
