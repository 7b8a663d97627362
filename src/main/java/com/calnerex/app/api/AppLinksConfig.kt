/*
 * Holds the rate link and contact email as two non-null strings.
 */
package com.calnerex.app.api

data class AppLinksConfig(
    val rateUrl: String,
    val contactEmail: String
)
