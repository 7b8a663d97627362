/*
 * Holds the minimum and latest version codes, an update message and a store URL.
 */
package com.calnerex.app.api

data class AppUpdateConfig(
    val minVersionCode: Int,
    val latestVersionCode: Int,
    val updateMessage: String,
    val playStoreUrl: String
)
