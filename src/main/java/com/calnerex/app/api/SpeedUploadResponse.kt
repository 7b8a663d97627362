/*
 * Holds a success flag and a byte count that defaults to zero.
 */
package com.calnerex.app.api

data class SpeedUploadResponse(
    val success: Boolean,
    val bytes: Long = 0
)
