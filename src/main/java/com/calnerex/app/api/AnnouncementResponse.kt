/*
 * Pairs a success flag with an AnnouncementData that defaults to null when none is given.
 */
package com.calnerex.app.api

import androidx.annotation.Keep

@Keep
data class AnnouncementResponse(
    val success: Boolean,
    val announcement: AnnouncementData? = null
)
