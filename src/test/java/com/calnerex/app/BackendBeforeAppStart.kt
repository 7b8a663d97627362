package com.calnerex.app

import com.google.firebase.auth.FirebaseAuth
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin
import unnamed.ServerHealthReporter

/**
 * Robolectric runs this before each test's application starts. The host's part comes first (the Application's start
 * work calls the backend). Each test is a new app start in the same process, so the flush the last start scheduled
 * is dropped, as it would be with its process, and no user is signed in (the start loads a signed-in user's rewards).
 */
class BackendBeforeAppStart : TestEnvironmentLifecyclePlugin {
    override fun onSetupApplicationState() {
        TestBackend.server
        ServerHealthReporter.pendingJob?.cancel()
        FirebaseAuth.getInstance().signOut()
    }
}
