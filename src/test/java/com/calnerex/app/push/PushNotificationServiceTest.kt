/*
 * Drives the push service as messages reach it, by starting it with a receive or new-token intent,
 * and reads back what the notification manager was asked to show. A received message is shown on
 * the announcements channel with a tap intent into MainActivity, while a message with a title but
 * no body is not shown. A new token subscribes the app's topic again.
 */
package com.calnerex.app.push

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import com.google.firebase.messaging.TopicsSubscriber
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import unnamed.TokenSuccessHandler
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class PushNotificationServiceTest {
    private val context = RuntimeEnvironment.getApplication()
    private val manager = context.getSystemService(NotificationManager::class.java)!!

    private fun deliver(vararg keys: Pair<String, String>) {
        // Every key-value pair becomes a string extra, which is where the service finds the
        // message fields.
        val intent = Intent("com.google.android.c2dm.intent.RECEIVE").apply { keys.forEach { (k, v) -> putExtra(k, v) } }
        Robolectric.buildService(PushNotificationService::class.java, intent).create().startCommand(0, 1)
        // each notification's id is the current time in ms
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
    }

    private fun shown() = shadowOf(manager).allNotifications

    @Test
    fun pushShowsAnnouncementThatOpensNotificationsScreen() {
        // The first message uses the notification-message keys and the second plain data keys, and
        // both must show; the third, lacking a body, must not.
        deliver("gcm.n.e" to "1", "gcm.n.title" to "New servers", "gcm.n.body" to "Tokyo is online")
        deliver("title" to "Maintenance", "body" to "Tonight 2:00")
        deliver("title" to "No body")

        val byTitle = shown().associateBy { it.extras.getString(Notification.EXTRA_TITLE) }
        assertEquals(setOf("New servers", "Maintenance"), byTitle.keys)
        assertEquals("Tokyo is online", byTitle["New servers"]!!.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        val data = byTitle["Maintenance"]!!
        assertEquals("vpn_announcements", data.channelId)
        assertTrue(manager.getNotificationChannel("vpn_announcements") != null)
        // Auto-cancel removes the notification once it is tapped.
        assertTrue(data.flags and Notification.FLAG_AUTO_CANCEL != 0)

        val tap = shadowOf(data.contentIntent)
        assertTrue(tap.isActivityIntent)
        assertEquals("com.calnerex.app.MainActivity", tap.savedIntent.component!!.className)
        assertEquals("notifications", tap.savedIntent.getStringExtra("open_screen"))
    }

    @Test
    fun newTokenSubscribesTheTopicAgain() {
        // topics is shared static state, so it is emptied first for the set comparison to see only
        // this start.
        TopicsSubscriber.topics.clear()
        val intent = Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", "fresh-token")
        Robolectric.buildService(PushNotificationService::class.java, intent).create().startCommand(0, 1)
        assertEquals(setOf(TokenSuccessHandler.TOPIC), TopicsSubscriber.topics)
    }
}
