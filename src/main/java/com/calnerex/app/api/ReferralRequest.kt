/*
 * Immutable value with a required idToken; code and deviceId may be null and default to null when
 * omitted.
 */
package com.calnerex.app.api

data class ReferralRequest(
    val idToken: String,
    val code: String? = null,
    val deviceId: String? = null
)
