/*
 * Immutable value where googleUid and email are required; displayName and photoUrl are nullable,
 * and idToken defaults to null.
 */
package com.calnerex.app.api

data class RegisterUserRequest(
    val googleUid: String,
    val email: String,
    val displayName: String?,
    val photoUrl: String?,
    val idToken: String? = null
)
