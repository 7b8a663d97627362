/*
 * Immutable result value where only success is required; every other field falls back to its
 * default when omitted.
 */
package com.calnerex.app.api

data class ReferralStatus(
    val success: Boolean,
    val code: String? = null,
    val invitedCount: Int = 0,
    val rewardDays: Int = 3,
    val bonusPremiumUntil: Long = 0L,
    val canRedeem: Boolean = false,
    val reason: String? = null,
    val error: String? = null
)
