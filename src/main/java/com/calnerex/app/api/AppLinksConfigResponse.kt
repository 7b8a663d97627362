/*
 * Pairs a success flag with a links config that defaults to null when omitted.
 */
package com.calnerex.app.api

data class AppLinksConfigResponse(
    val success: Boolean,
    val appLinksConfig: AppLinksConfig? = null
)
