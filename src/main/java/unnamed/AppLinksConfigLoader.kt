/*
 * Runs one startup job picked by a mode byte when launched as a suspend block on a scope. Mode 0
 * loads the app-links config, 1 and 2 pass the context to ConfigSync and RewardsRepository, and
 * any other value calls AuthManager.signOutAndClear. The load writes anything only when the
 * response reports success and carries a config.
 */
package unnamed

import android.content.Context
import com.calnerex.app.api.ApiClient
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

class AppLinksConfigLoader(
    private val mode: Byte,
    private val context: Context
) : suspend (CoroutineScope) -> Unit {
    /** The form the Application launches it in (a suspend block on its scope). */
    constructor(context: Context, continuation: Continuation<*>?, mode: Byte) : this(mode, context)

    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() {
        when (mode) {
            0.toByte() -> loadAppLinksConfig()
            1.toByte() -> ConfigSync.sync(context)
            2.toByte() -> RewardsRepository.refreshSession(context)
            else -> AuthManager.signOutAndClear(context)
        }
    }

    private suspend fun loadAppLinksConfig() {
        try {
            ApiClient.initialize(context)
            val service = ApiClient.appLinksApiService
            val response = service.getAppLinksConfig()
            val config = response.appLinksConfig
            if (config != null && response.success) {
                val prefs = context.getSharedPreferences("app_links_config_prefs", Context.MODE_PRIVATE).edit()
                // Blank fields are skipped, so earlier values stay in both AppLinksPrefs and the
                // preferences file.
                if (config.rateUrl.isBlank().not()) {
                    AppLinksPrefs.rateUrl = config.rateUrl
                    prefs.putString("rate_url", AppLinksPrefs.rateUrl)
                }
                if (config.contactEmail.isBlank().not()) {
                    val email = config.contactEmail
                    // The in-memory copy carries a mailto: prefix, while contact_email in
                    // preferences keeps the bare address, so readers of each get different forms.
                    AppLinksPrefs.contactEmail = "mailto:$email"
                    prefs.putString("contact_email", email)
                }
                prefs.apply()
            }
        } catch (e: Exception) {
        }
    }
}
