/*
 * Holds a success flag and an optional error text that defaults to null.
 */
package com.calnerex.app.api

data class SimpleResponse(
    val success: Boolean,
    val error: String? = null
)
