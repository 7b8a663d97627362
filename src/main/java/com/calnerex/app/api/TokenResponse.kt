/*
 * Holds a success flag; token, expires_in, token_type, error, message and errorCode are each
 * optional and stay null unless set.
 */
package com.calnerex.app.api

data class TokenResponse(
    val success: Boolean,
    val token: String? = null,
    val expires_in: Int? = null,
    val token_type: String? = null,
    val error: String? = null,
    val message: String? = null,
    val errorCode: String? = null
)
