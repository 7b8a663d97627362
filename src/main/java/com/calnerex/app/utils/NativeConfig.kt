package com.calnerex.app.utils

import java.util.Properties

/**
 * The app's fixed settings (backend address, API key, links). They ship in native_config.properties
 * beside this class; a run or a test overrides one with the system property "nativeconfig.<name>".
 */
object NativeConfig {
    private val shipped = Properties().apply {
        NativeConfig::class.java.getResourceAsStream("native_config.properties")?.use { load(it) }
    }

    private fun value(name: String): String = System.getProperty("nativeconfig.$name") ?: shipped.getProperty(name, "")

    fun getApiKey(): String = value("apiKey")
    fun getBaseUrl(): String = value("baseUrl")
    fun getRateUrl(): String = value("rateUrl")
    fun getContactUrl(): String = value("contactUrl")
    fun getPrivacyUrl(): String = value("privacyUrl")
    fun getTermsUrl(): String = value("termsUrl")
    fun getHelpUrl(): String = value("helpUrl")
}
