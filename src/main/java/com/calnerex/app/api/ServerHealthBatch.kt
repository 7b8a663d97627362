/*
 * Groups many ServerHealthReport entries into one object that holds only their list.
 */
package com.calnerex.app.api

data class ServerHealthBatch(val reports: List<ServerHealthReport>)
