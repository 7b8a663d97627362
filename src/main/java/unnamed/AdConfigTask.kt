package unnamed

import android.content.Context
import com.calnerex.app.api.ApiClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation

/**
 * Fetches the ad unit ids (api/ad-config) into AdManager and into ad_config_prefs, where the next start reads them,
 * then loads the interstitial that waited for its id. A failed fetch keeps the stored ids.
 */
class AdConfigTask(private val context: Context, continuation: Continuation<*>?, kind: Byte) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val config = runCatching { ApiClient.adConfigApiService.getAdConfig() }.getOrNull()?.adConfig ?: return
        context.getSharedPreferences("ad_config_prefs", 0).edit()
            .putString("banner_ad_unit_id", config.bannerAdUnitId)
            .putString("interstitial_ad_unit_id", config.interstitialAdUnitId)
            .putString("native_ad_unit_id", config.nativeAdUnitId)
            .putString("app_open_ad_unit_id", config.appOpenAdUnitId)
            .putString("rewarded_ad_unit_id", config.rewardedAdUnitId)
            .apply()
        AdManager.bannerAdUnitId = config.bannerAdUnitId
        AdManager.interstitialAdUnitId = config.interstitialAdUnitId
        AdManager.nativeAdUnitId = config.nativeAdUnitId
        AdManager.appOpenAdUnitId = config.appOpenAdUnitId
        AdManager.rewardedAdUnitId = config.rewardedAdUnitId
        withContext(Dispatchers.Main) { AdManager.loadInterstitial(context) }
    }
}
