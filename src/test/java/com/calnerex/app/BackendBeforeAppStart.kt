package com.calnerex.app

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin

/** The host's part comes before the app starts (the Application's start work calls the backend): Robolectric runs this first. */
class BackendBeforeAppStart : TestEnvironmentLifecyclePlugin {
    override fun onSetupApplicationState() {
        TestBackend.server
    }
}
