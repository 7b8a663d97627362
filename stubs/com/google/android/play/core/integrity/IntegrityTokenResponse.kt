// Stand-in for Play Integrity's IntegrityTokenResponse (Play services, served only as an AAR): the token a request gave.
package com.google.android.play.core.integrity

abstract class IntegrityTokenResponse {
    abstract fun token(): String
}
