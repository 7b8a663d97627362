package unnamed

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * The app's settings file; excludedApps are the packages that bypass the VPN (split tunnel), read when it connects.
 * The settings screen's choices (SettingsFlows) are kept under their keys: read back at start, written on each change.
 */
object AppPrefs {
    lateinit var prefs: SharedPreferences
    val excludedApps = MutableStateFlow<Set<String>>(emptySet())
    private val settings = mapOf("theme" to SettingsFlows.themeFlow, "data_limit" to SettingsFlows.dataLimitFlow,
        "kill_switch" to SettingsFlows.killSwitchFlow, "notifications" to SettingsFlows.notificationFlow, "protocol" to SettingsFlows.protocolFlow)
        .onEach { (key, flow) ->
            MainScope().launch { flow.collect { value -> prefs.edit { if (value is Int) putInt(key, value) else putBoolean(key, value as Boolean) } } }
        }

    fun init(context: Context) {
        prefs = context.getSharedPreferences("app_prefs", 0)
        excludedApps.value = prefs.getStringSet("excluded_apps", null).orEmpty().toSet()
        for ((key, flow) in settings) prefs.all[key]?.let { flow.value = it }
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
