package com.calnerex.app

import com.google.firebase.auth.FirebaseAuth
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.runBlocking
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin
import unnamed.ServerHealthReporter

/**
 * Robolectric runs this before each test's application starts. The host's part comes first (the Application's start
 * work calls the backend). Each test is a new app start in the same process, so the health-report flushes the last
 * test left (waiting or sending) end, as they would with its process, and no user is signed in (the start loads a
 * signed-in user's rewards).
 */
class BackendBeforeAppStart : TestEnvironmentLifecyclePlugin {
    override fun onSetupApplicationState() {
        TestBackend.server
        val scope = ServerHealthReporter::class.java.getDeclaredField("scope").apply { isAccessible = true }.get(null) as CoroutineScope
        runBlocking { scope.coroutineContext[Job]!!.children.forEach { it.cancelAndJoin() } }
        FirebaseAuth.getInstance().signOut()
    }
}
