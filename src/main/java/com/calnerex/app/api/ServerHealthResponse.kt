/*
 * Holds a success flag and a saved count, which is zero unless it is passed in.
 */
package com.calnerex.app.api

data class ServerHealthResponse(val success: Boolean, val saved: Int = 0)
