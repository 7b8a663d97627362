/*
 * Holds a cloud project number, kept as a string, and a flag for enforcing integrity.
 */
package com.calnerex.app.api

data class IntegrityConfig(
    val cloudProjectNumber: String,
    val enforceIntegrity: Boolean
)
