// Stand-in for Firebase Messaging (served only as an AAR): topic changes go through its topics-subscriber
// task (field "i" in the library). There is no Firebase server here, so the subscriber keeps the topics this
// device is subscribed to, which is what a sender's topic message reaches.
package com.google.firebase.messaging

import com.google.android.gms.tasks.Task
import com.google.firebase.FirebaseApp

class FirebaseMessaging private constructor() {
    @JvmField
    val i: Task<TopicsSubscriber> = Task.of { TopicsSubscriber }

    companion object {
        private val instance = FirebaseMessaging()

        @JvmStatic
        fun getInstance(app: FirebaseApp): FirebaseMessaging = instance
    }
}

object TopicsSubscriber {
    val topics: MutableSet<String> = java.util.concurrent.ConcurrentHashMap.newKeySet()

    fun subscribeToTopic(topic: String): Task<Void?> = Task.of { topics.add(topic); null }
}
