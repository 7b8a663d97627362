package com.calnerex.app.api

/**
 * Отчёт о результате подключения к одной ноде. Без IP и домена —
 * только имя и страна сервера.
 */
data class ServerHealthReport(
    val serverName: String,
    val serverCountry: String?,
    val source: String,
    val premium: Boolean,
    val result: String,
    val connectMs: Int? = null,
    val pingMs: Int? = null,
    val lostAfterSec: Int? = null,
    val observedSec: Int? = null,
    val network: String? = null,
    val appVersion: String? = null,
)
