package com.calnerex.app.api

import androidx.annotation.Keep

/**
 * In-app announcement data model.
 */
@Keep
data class AnnouncementData(
    val version: Long,
    val title: String,
    val message: String,
    val style: String = "info",
    val action: String = "none",
    val linkUrl: String? = null,
    val buttonText: String? = null
)
