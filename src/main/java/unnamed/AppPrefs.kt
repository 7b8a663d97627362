package unnamed

import android.content.Context
import android.content.SharedPreferences
import kotlinx.coroutines.flow.MutableStateFlow

/** The app's settings file; excludedApps are the packages that bypass the VPN (split tunnel), read when it connects. */
object AppPrefs {
    lateinit var prefs: SharedPreferences
    val excludedApps = MutableStateFlow<Set<String>>(emptySet())

    fun init(context: Context) {
        prefs = context.getSharedPreferences("app_prefs", 0)
        excludedApps.value = prefs.getStringSet("excluded_apps", null).orEmpty().toSet()
    }

    fun setExcludedApps(apps: Set<String>) {
        prefs.edit().putStringSet("excluded_apps", apps).apply()
        excludedApps.value = apps
    }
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

/** The user's switches: the alert on joining an open Wi-Fi network is on unless turned off. */
object FeatureFlags {
    @JvmField
    val wifiAlerts = SettingSwitch(true)
    const val inputLaunchEnabled = false
}

class SettingSwitch(on: Boolean) {
    @JvmField
    val state = MutableStateFlow(on)
}
