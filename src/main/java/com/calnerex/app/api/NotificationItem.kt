/*
 * Holds one notification with an integer id, a title and a body; createdAt may be null but has no
 * default, so every caller must pass it.
 */
package com.calnerex.app.api

data class NotificationItem(
    val id: Int,
    val title: String,
    val body: String,
    val createdAt: String?
)
