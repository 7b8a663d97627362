/*
 * Carries a required googleUid and an idToken that defaults to null when not given.
 */
package com.calnerex.app.api

data class DeleteAccountRequest(
    val googleUid: String,
    val idToken: String? = null
)
