// Stand-in for androidx.core's ContextCompat (served only as an AAR), under its decompiled name: the permission
// check the app calls, and the list helper merged under the same name.
package unnamed

import android.content.Context

object CompatHelpers {
    @JvmStatic
    fun checkSelfPermission(context: Context, permission: String): Int = context.checkSelfPermission(permission)

    @JvmStatic
    fun listOf(items: Array<*>) = items.toList()
}
