/*
 * Pairs a success flag with an AppUpdateConfig that stays null when the constructor omits it.
 */
package com.calnerex.app.api

data class AppUpdateConfigResponse(
    val success: Boolean,
    val appUpdateConfig: AppUpdateConfig? = null
)
