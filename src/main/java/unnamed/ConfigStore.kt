package unnamed

import android.content.Context

/** The OneConnect key and package name that the backend hands out, kept in the app's preferences. */
object ConfigStore {
    @Volatile
    var apiKey = ""
        private set

    @Volatile
    var packageName = ""
        private set

    private fun prefs(context: Context) = context.getSharedPreferences("oneconnect_config", Context.MODE_PRIVATE)

    fun init(context: Context) {
        val prefs = prefs(context)
        apiKey = prefs.getString("api_key", "") ?: ""
        packageName = prefs.getString("package_name", "") ?: ""
    }

    fun save(context: Context, apiKey: String, packageName: String) {
        prefs(context).edit().putString("api_key", apiKey).putString("package_name", packageName).apply()
        this.apiKey = apiKey
        this.packageName = packageName
    }
}
