/*
 * Pairs a success flag with OneConnectConfigData that defaults to null when the constructor omits
 * it.
 */
package com.calnerex.app.api

data class OneConnectConfigResponse(
    val success: Boolean,
    val oneConnectConfig: OneConnectConfigData? = null
)
