/*
 * Carries a device id and app version, with an optional integrityToken that defaults to null.
 */
package com.calnerex.app.api

data class TokenRequest(
    val device_id: String,
    val app_version: String,
    val integrityToken: String? = null
)
