package unnamed

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Button
import com.calnerex.app.R
import com.calnerex.app.api.AppUpdateConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.withContext

// ========================================================================
// APP UPDATE CHECK
// Fetches the update config; sets mandatoryUpdate if the running build
// (version code 30) is below the minimum version code, and updatePrompt
// if a newer version exists and no prompt for it was stored within the
// last 24 hours.  All errors are ignored.
// ========================================================================

private suspend fun checkAppUpdate(
    context: android.content.Context,
    mandatoryUpdate: MutableStateFlow<AppUpdateConfig?>,
    updatePrompt: MutableStateFlow<AppUpdateConfig?>
) {
    try {
        // The client is initialized before its service is used.
        com.calnerex.app.api.ApiClient.initialize(context)
        val resp = com.calnerex.app.api.ApiClient.appUpdateConfigApiService.getAppUpdateConfig()
        val config = resp.appUpdateConfig
        if (resp.success && config != null) {
            // 30 is the version code of this build
            mandatoryUpdate.value = if (30 < config.minVersionCode) config else null
            var prompt: AppUpdateConfig? = null
            // No optional prompt is offered while an update is mandatory.
            if (mandatoryUpdate.value == null && 30 < config.latestVersionCode) {
                val ver = config.latestVersionCode
                // The key includes the version code, so each new version starts its own 24-hour
                // window.
                val last = context.getSharedPreferences("update_prompt", android.content.Context.MODE_PRIVATE)
                    .getLong("v$ver", 0L)
                // A version never prompted reads 0L, so it prompts at once; otherwise 86,400,000
                // ms must pass since the stored time.
                if (System.currentTimeMillis() - last >= 24 * 60 * 60 * 1000L) {
                    prompt = config
                }
            }
            // Written even when null, clearing any earlier prompt.
            updatePrompt.value = prompt
        }
    } catch (_: Exception) {}
}

// Loads a list on the IO dispatcher and publishes it to the given state.
private suspend fun loadListInBackground(
    context: Context,
    target: MutableStateFlow<List<Any?>>
) {
    target.value = withContext(Dispatchers.IO) {
        loadItems(context)
    }
}

/** What the update check found: an update the user must install, or one to offer (the main screen prompts with them). */
object AppUpdateState {
    @JvmField val mandatoryUpdate = MutableStateFlow<AppUpdateConfig?>(null)
    @JvmField val updatePrompt = MutableStateFlow<AppUpdateConfig?>(null)
}

/**
 * The update check's prompt on the main screen: the message and Update, which opens the store link. An optional
 * prompt can be dismissed; that stores the time under its version, so it comes back only after 24 hours.
 */
internal fun updatePrompt(composer: UiComposer, scope: TaskScope) {
    val mandatory = composer.remember { scope.follow(AppUpdateState.mandatoryUpdate) }.value as AppUpdateConfig?
    val optional = composer.remember { scope.follow(AppUpdateState.updatePrompt) }.value as AppUpdateConfig?
    val config = mandatory ?: optional ?: return
    val context = composer.context
    composer.dialog { _, _ ->
        composer.column(null) {
            Texts.text(config.updateMessage, null, 0L, 0L, null, 0L, null, 0L, 0, true, 0, 0, null, composer, 0, 0, 0)
            composer.emit(Button(context).apply {
                setText(R.string.update_now)
                setOnClickListener { context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(config.playStoreUrl))) }
            }, null)
            if (mandatory == null) composer.emit(Button(context).apply {
                setText(R.string.home2_dismiss)
                setOnClickListener {
                    context.getSharedPreferences("update_prompt", Context.MODE_PRIVATE).edit()
                        .putLong("v${config.latestVersionCode}", System.currentTimeMillis()).apply()
                    AppUpdateState.updatePrompt.value = null
                }
            }, null)
        }
        Unit
    }
}

/** The main activity's start work on its lifecycle scope (mode 2): the update check. */
class ActivityBlock(private val activity: Context, continuation: kotlin.coroutines.Continuation<*>?, private val mode: Byte) :
    suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) =
        checkAppUpdate(activity, AppUpdateState.mandatoryUpdate, AppUpdateState.updatePrompt)
}

// The apps a user may choose among (installed, not system apps, not this one), as loadListInBackground reads them.
private fun loadItems(context: Context): List<Any?> =
    context.packageManager.getInstalledApplications(0)
        .filter { it.packageName != context.packageName && it.flags and android.content.pm.ApplicationInfo.FLAG_SYSTEM == 0 }
