/*
 * Pairs a success flag with an AdConfig that defaults to null when none is given.
 */
package com.calnerex.app.api

import androidx.annotation.Keep

@Keep
data class AdConfigResponse(
    val success: Boolean,
    val adConfig: AdConfig? = null
)
