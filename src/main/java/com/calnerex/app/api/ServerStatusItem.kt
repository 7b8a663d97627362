/*
 * Describes one server by name, tags, user count and load, defaulting to no tags, zero users and
 * "low".
 */
package com.calnerex.app.api

data class ServerStatusItem(
    val name: String,
    val tags: List<String> = emptyList(),
    val users: Int = 0,
    val load: String = "low",
)
