/*
 * Pairs a success flag with a notification list that defaults to empty rather than null.
 */
package com.calnerex.app.api

data class NotificationListResponse(
    val success: Boolean,
    val notifications: List<NotificationItem> = emptyList()
)
