// Stand-in for the Play Integrity API, which attests a device through Google Play. There is no
// Play on this host, so no integrity token is ever given.
package unnamed

import android.content.Context

object PlayIntegrity {
    fun requestToken(context: Context, cloudProjectNumber: Long): String? = null
}
