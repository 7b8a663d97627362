package com.calnerex.app

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Starts the app under Robolectric as Android starts it (the manifest's Application, then its launcher activity) and
 * prints the text its screen shows. The host's part comes first: the backend stand-in on a free local port with the
 * app's settings pointed at it, and the device keystore (TestBackend; BackendBeforeAppStart runs it before the app
 * starts). Run: mvn -B -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun start() {
        val backend = TestBackend.server
        System.setProperty("dnsprobe.address", "127.0.0.1:${backend.port()}")
        val app = RuntimeEnvironment.getApplication()
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val activity = Robolectric.buildActivity(Class.forName(launcher.component!!.className) as Class<Activity>, launcher).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        println("backend: ${backend.baseUrl()}  app: ${app.javaClass.name}  screen: ${activity.javaClass.simpleName}")
        texts(activity.window.decorView).filter { it.isNotBlank() }.forEach(::println)
    }
}
