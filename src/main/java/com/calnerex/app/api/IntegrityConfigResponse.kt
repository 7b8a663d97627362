/*
 * Pairs a success flag with an IntegrityConfig that defaults to null when not passed.
 */
package com.calnerex.app.api

data class IntegrityConfigResponse(
    val success: Boolean,
    val integrityConfig: IntegrityConfig? = null
)
