/*
 * Same fields and defaults as ReferralRequest: a required idToken, with code and deviceId
 * defaulting to null.
 */
package com.calnerex.app.api

data class RewardsRequest(
    val idToken: String,
    val code: String? = null,
    val deviceId: String? = null
)
