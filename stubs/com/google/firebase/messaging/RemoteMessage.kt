// Stand-in for Firebase Messaging's message classes (served only as an AAR), with the members the service reads:
// RemoteMessage (the message's bundle, its parsed notification, the data map), RemoteMessage.Notification and
// NotificationParams, which reads the notification payload's "gcm.n.*" keys.
package com.google.firebase.messaging

import android.os.Bundle

class RemoteMessage(@JvmField val bundle: Bundle) {
    @JvmField
    var notification: Notification? = null

    /** The sender's data keys: every string key that is not Firebase's own. */
    val data: Map<String, String>
        get() = bundle.keySet()
            .filterNot { it.startsWith("google.") || it.startsWith("gcm.") || it in setOf("from", "message_type", "collapse_key") }
            .mapNotNull { key -> (bundle.get(key) as? String)?.let { key to it } }
            .toMap()

    class Notification(params: NotificationParams) {
        @JvmField
        val title: String? = params.getString("title")

        @JvmField
        val body: String? = params.getString("body")
    }
}

class NotificationParams(private val bundle: Bundle) {
    fun getString(key: String): String? = bundle.getString("gcm.n.$key")

    companion object {
        /** A message carries a notification payload when the sender marked it so ("gcm.n.e" = "1"). */
        @JvmStatic
        fun isNotification(bundle: Bundle): Boolean = bundle.getString("gcm.n.e") == "1"
    }
}
