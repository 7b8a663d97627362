/*
 * Pairs a success flag with an ip string that stays null unless the caller supplies it.
 */
package com.calnerex.app.api

data class MyIpResponse(
    val success: Boolean,
    val ip: String? = null
)
