package com.calnerex.app.api

/// Ответ сервера для "Бесплатные часы за вход".
data class RewardsStatus(
    val success: Boolean,
    val checkedInToday: Boolean = false,
    val streak: Int = 0,
    val nextRewardHours: Int = 1,
    val cycleDays: Int = 7,
    val rewardHours: Int? = null,
    val bonusPremiumUntil: Long = 0,
    val promoDays: Int? = null,
    val reason: String? = null,
    val error: String? = null,
)
