package unnamed

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.os.Build
import com.calnerex.app.utils.NativeConfig
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import java.util.Locale

// What the app's start (the Application and its activities) calls besides the app's other parts.

/** Edge to edge: the content draws behind transparent system bars (androidx.activity's EdgeToEdge.enable). */
object WindowSetup {
    @JvmStatic
    fun apply(activity: Activity) {
        if (Build.VERSION.SDK_INT >= 30) activity.window.setDecorFitsSystemWindows(false)
        activity.window.statusBarColor = 0
        activity.window.navigationBarColor = 0
    }
}

/** Whether the device has internet; the app starts watching once. */
object NetworkStateMonitor {
    @JvmField var started = false
    @JvmField val connected = MutableStateFlow(false)
}

/** Follows the default network: internet while it has the capability, none once it is lost. */
class DefaultNetworkCallback(private val connectivityManager: ConnectivityManager, private val kind: Byte) : ConnectivityManager.NetworkCallback() {
    override fun onCapabilitiesChanged(network: Network, capabilities: NetworkCapabilities) {
        NetworkStateMonitor.connected.value = capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }

    override fun onLost(network: Network) {
        NetworkStateMonitor.connected.value = false
    }
}

/** Any network with internet that comes up means internet again. */
class CapabilityNetworkCallback : ConnectivityManager.NetworkCallback() {
    override fun onAvailable(network: Network) {
        NetworkStateMonitor.connected.value = true
    }
}

/** The user's country, detected at start among the known country codes. */
object CountryResolver {
    @JvmField val knownCountries: Map<String, String> = Locale.getISOCountries().associateWith { Locale("", it).getDisplayCountry(Locale.ENGLISH) }
    @JvmField var countryCode: String? = null
}

/** The rate link and the contact address (a mailto: link) the app shows: built-in defaults, then what the backend gives. */
object AppLinksPrefs {
    @JvmField var rateUrl = ""
    @JvmField var contactEmail = ""
}

/** Refreshes the remote configuration the app keeps (the ad units). */
object ConfigSync {
    suspend fun sync(context: Context) = coroutineScope { AdConfigTask(context, null, 0).invoke(this) }
}

/** The UI runtime's states as the main activity makes them. */
object StateFlows {
    @JvmStatic fun mutableStateOf(value: Any?) = MutableValue(value)
}

class Counter(value: Int) : IntValueState {
    private val state = ObservableValue(value)
    var value: Int
        get() = state.value as Int
        set(value) { state.value = value }
    override fun getIntValue() = value
}

/** Opens the store page to rate the app (the rate link AppLinksPrefs holds). */
object ContextLauncher {
    @JvmField val ENTRIES: Set<Any?> = emptySet()
    @JvmStatic fun launch(context: Context) = AppUiUtils.openUrl(context, AppLinksPrefs.rateUrl)
}

/** The contact link the app ships with, and its text. */
object LinkConfig {
    @JvmField val URL = NativeConfig.getContactUrl()
    @JvmField val TEXT = URL
}

/** Opens the contact link AppLinksPrefs holds (a mailto: link or the shipped contact page). */
object ContextTasks {
    @JvmStatic fun run(context: Context): Any = Unit.also { AppUiUtils.openUrl(context, AppLinksPrefs.contactEmail) }
}
