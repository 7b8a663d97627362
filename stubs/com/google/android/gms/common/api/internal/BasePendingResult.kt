// Stand-in for Play services' BasePendingResult (served only as an AAR): the result it holds, and
// the release of a result that holds resources.
package com.google.android.gms.common.api.internal

open class BasePendingResult {
    @JvmField var e: Any? = null

    companion object {
        @JvmStatic fun g(result: Any?) {
            (result as? AutoCloseable)?.close()
        }
    }
}
