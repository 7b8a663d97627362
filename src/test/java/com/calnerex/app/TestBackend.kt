package com.calnerex.app

import backend.BackendServer
import keystore.AndroidKeyStoreProvider
import java.nio.file.Path

/** The host's part for tests: the device keystore, and the backend stand-in on a free local port that the app's settings point at. */
object TestBackend {
    const val API_KEY = "local-api-key"

    val server: BackendServer by lazy {
        AndroidKeyStoreProvider.install()
        BackendServer(0, Path.of(BackendServer.DATA_FILE)).start().also {
            System.setProperty("nativeconfig.baseUrl", it.baseUrl())
            System.setProperty("nativeconfig.apiKey", API_KEY)
            System.setProperty("oneconnect.url", it.baseUrl().removeSuffix("/"))
        }
    }
}
