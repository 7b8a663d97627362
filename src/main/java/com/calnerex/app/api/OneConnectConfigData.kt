/*
 * Holds an apiKey and a packageName, both required non-null strings.
 */
package com.calnerex.app.api

data class OneConnectConfigData(
    val apiKey: String,
    val packageName: String
)
