/*
 * Immutable value holding one required success flag, so data class equality compares only that
 * flag.
 */
package com.calnerex.app.api

data class RegisterUserResponse(
    val success: Boolean
)
