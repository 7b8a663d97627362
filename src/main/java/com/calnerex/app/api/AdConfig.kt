package com.calnerex.app.api

import androidx.annotation.Keep

/**
 * Ad unit IDs for each ad format.
 */
@Keep
data class AdConfig(
    val bannerAdUnitId: String,
    val interstitialAdUnitId: String,
    val nativeAdUnitId: String,
    val appOpenAdUnitId: String,
    val rewardedAdUnitId: String
)
