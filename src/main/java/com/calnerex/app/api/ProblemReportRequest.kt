/*
 * Immutable record of a report message with deviceId, appVersion and a string diagnostics map;
 * only email may be null.
 */
package com.calnerex.app.api

data class ProblemReportRequest(
    val deviceId: String,
    val message: String,
    val email: String?,
    val appVersion: String,
    val diagnostics: Map<String, String>
)
