package unnamed

import android.content.SharedPreferences
import kotlinx.coroutines.flow.MutableStateFlow

/** The app's settings: its preferences file and the apps kept out of the tunnel. */
object AppPrefs {
    lateinit var prefs: SharedPreferences
    val excludedApps = MutableStateFlow<Set<String>>(emptySet())
}

object PermissionFlags {
    @Volatile
    var awaitingVpnPermission = false
}

/** Remote switches; health reports are on unless the remote config turns them off. */
object RemoteFeatures {
    val serverHealthReports = FeatureSwitch(true)
}

class FeatureSwitch(enabled: Boolean) {
    val enabled = MutableStateFlow(enabled)
}
