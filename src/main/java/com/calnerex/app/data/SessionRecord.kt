/*
 * Holds one finished session's server details, start and end times in milliseconds, and byte
 * counts.
 */
package com.calnerex.app.data

data class SessionRecord(
    val serverName: String,
    val country: String,
    val city: String?,
    val flag: String?,
    val startMs: Long,
    val endMs: Long,
    val rxBytes: Long,
    val txBytes: Long
) {
    /**
     * Clamped at zero, so start 5000 with end 3000 gives 0, not -2000.
     */
    val durationMs: Long get() = (endMs - startMs).coerceAtLeast(0L)
    val totalBytes: Long get() = rxBytes + txBytes
}
