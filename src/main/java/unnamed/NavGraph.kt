/*
 * Builds the main screen: ScreenContent gathers the VPN controller, a coroutine scope, a
 * navigator, a permission launcher and flow-backed states, lets LambdaBlock fill a route graph,
 * then runs the content of the one route that is current, or of the start route before any
 * navigation. Values that must outlive one invocation live in remembered slots, and follow turns
 * the controller's StateFlows into MutableValues the screen reads. VpnPermissionLauncher gets the
 * consent result back through a headless fragment and then connects the selected server. The home,
 * server-detail and language routes read those shared states and open other routes through the
 * same navigator.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import com.calnerex.app.MainActivity
import com.calnerex.app.R
import com.calnerex.app.model.Server
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import java.util.function.BooleanSupplier

// The main screen's root (ScreenContent), the navigation host it shows and the route contents
// the graph (LambdaBlock mode 0) names that no other file holds.

internal fun <T> UiComposer.remember(make: () -> T): T {
    // The slot's stored value is returned unless it is RememberSlots.EMPTY; only then is make
    // called and its result stored, so later invocations get the same object back.
    var value = rememberedValue()
    if (value === RememberSlots.EMPTY) {
        value = make()
        updateRememberedValue(value)
    }
    @Suppress("UNCHECKED_CAST")
    return value as T
}

internal fun back(nav: RouteNavigator?) = object : Action {
    // With a null navigator nothing is popped and the action returns null.
    override fun invoke(): Any? = nav?.popBackStack()
}

/** A state the composer watches that follows a flow. */
internal fun CoroutineScope.follow(flow: StateFlow<*>): MutableValue {
    // Seeding with the flow's current value means a read made before the first emission still sees
    // live data.
    val state = MutableValue(flow.value)
    // The collection runs until the scope is cancelled; each emission overwrites the state.
    launch { flow.collect { state.value = it } }
    return state
}

/**
 * The main screen's content (MainActivity sets it as ScreenContent(activity, 18)): the navigation host showing
 * the graph's current route, with the VPN controller's state, the selected server and the VPN-permission launcher.
 */
class ScreenContent(@JvmField val activity: Activity, @JvmField val id: Byte) : Function2<Any?, Any?, Any?> {
    override fun invoke(composerArg: Any?, flags: Any?): Any? {
        val composer = composerArg as UiComposer
        val controller = VpnController.get(activity)
        // The scope is remembered, so coroutines launched in it keep running across invocations
        // instead of being started anew.
        val scope = composer.remember { TaskScope() }
        val navigator = composer.remember { NavHostController() }
        val launcher = composer.remember { VpnPermissionLauncher(activity, scope, controller) }
        val connectionState = composer.remember { scope.follow(controller.state) }
        val serverState = composer.remember { scope.follow(controller.selectedServer) }
        // The watcher gets a snapshot flow of the state taken once, and it is called again on
        // every state the controller emits.
        composer.remember { AdConnectionWatcher(controller, activity, MutableStateFlow(controller.state.value), controller.state).also { scope.launch { controller.state.collectLatest { _ -> it() } } } }
        // The graph is rebuilt on each invocation, and LambdaBlock fills its routes map.
        val graph = NavGraphBuilder()
        // As NavHost does: the back press returns to the previous route; on the start route it closes the activity.
        (activity as? AppCompatActivity)?.onBackPressedCallback = BooleanSupplier { navigator.popBackStack() }
        LambdaBlock(navigator, activity, launcher, false, connectionState, controller, serverState).invoke(graph)
        // The main activity's "open_screen" extra is a deep-link action, run once.
        val openScreen = (activity as? MainActivity)?.openScreen
        val action = openScreen?.value as String?
        if (action != null) {
            // Clearing the extra before launching keeps a later invocation from running the same
            // deep-link action again.
            openScreen.value = null
            scope.launch { runConnectAction(activity, {}, controller, navigator, action, launcher, serverState) }
        }
        // The first start picks the language (onboarding); later starts open home.
        val start = if (activity.getSharedPreferences("app_language_prefs", 0).contains("selected_language")) "home" else "onboarding"
        // Example: no current route and no stored language give "onboarding"; once a language is
        // stored, "home".
        val route = navigator.current.value as String? ?: start
        composer.startGroup(route.hashCode())
        // A route the graph does not name draws nothing, but the group is still opened and closed.
        graph.routes[route]?.invoke(null, route, composer, 0)
        composer.endGroup(false)
        updatePrompt(composer, scope)
        return Unit
    }
}

/** Asks for VPN consent from the activity; once given, connects the selected server. */
class VpnPermissionLauncher(activity: Activity, private val scope: TaskScope, private val controller: VpnController) : PermissionLauncher() {
    /**
     * The fragment holds this launcher so that its activity result reaches onResult.
     */
    private val fragment = ResultFragment(this)

    init {
        // commitNow attaches the fragment at once, so launch can start an activity through it
        // right after construction.
        activity.fragmentManager.beginTransaction().add(fragment, "vpn_permission").commitNow()
    }

    /**
     * Request code 1 is sent, but onActivityResult does not check it.
     */
    override fun launch(input: Intent, options: Any?) = fragment.startActivityForResult(input, 1)

    fun onResult(granted: Boolean) {
        // The flag is cleared whether consent was given or refused.
        PermissionFlags.awaitingVpnPermission = false
        if (granted) scope.launch { VpnConnectionHelper(0).connectSelectedServer(controller.context, controller) }
    }

    @Suppress("DEPRECATION")
    class ResultFragment(private val launcher: VpnPermissionLauncher?) : android.app.Fragment() {
        /**
         * A fragment made through this constructor has no launcher, and its results are dropped.
         */
        constructor() : this(null)

        override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
            launcher?.onResult(resultCode == Activity.RESULT_OK)
        }
    }
}

/** The home route: the home screen's states and handlers, then its body (HomeContent). */
class HomeRouteContent(@JvmField val context: Context, @JvmField val nav: NavHostController, @JvmField val launcher: PermissionLauncher?, @JvmField val flag: Boolean,
                       @JvmField val connectionState: MutableValueState) : Function4<Any?, Any?, Any?, Any?, Any?> {
    /**
     * The callback ignores its argument and only navigates.
     */
    private fun open(route: String) = object : Callback {
        override fun invoke(arg: Any?): Any? {
            nav.navigate(route)
            return Unit
        }
    }

    override fun invoke(scopeArg: Any?, entry: Any?, composerArg: Any?, flags: Any?): Any? {
        val composer = composerArg as UiComposer
        val controller = VpnController.get(context)
        // The announcement load is launched once, when the scope is first made.
        val scope = composer.remember { TaskScope().also { it.launch { AnnouncementStore.load(context) } } }
        // The servers load through the cache when home opens and are pinged; the card follows them and their latencies.
        val servers = composer.remember { scope.follow(ServerRepository.getInstance().servers) }
        // Servers are loaded once, through the cache, and that same list is pinged.
        composer.remember { scope.launch { ServerPingRunner(ServerRepository.getInstance().loadServers(context), false).run(this) } }
        val latencies = composer.remember { scope.follow(DnsConfig.latencies) }
        val reconnecting = composer.remember { scope.follow(controller.reconnecting) }
        val rxBytes = composer.remember { scope.follow(controller.rxBytesState.source) }
        val txBytes = composer.remember { scope.follow(controller.txBytesState.source) }
        // While connected the sampler publishes uptime and rates each second; the screen follows them.
        val uptime = composer.remember { LongValueState(0L) }
        val upload = composer.remember { FloatValueState(0f) }
        val download = composer.remember { FloatValueState(0f) }
        val rxRate = composer.remember { scope.follow(download.flow) }
        val txRate = composer.remember { scope.follow(upload.flow) }
        composer.remember { scope.follow(uptime.flow) }.value
        val connected = connectionState.value == VpnState.CONNECTED
        // A one-element array holds the sampler job so it can be replaced across invocations.
        val sampling = composer.remember { arrayOfNulls<kotlinx.coroutines.Job>(1) }
        // Example: once connected with no active job, the sampler starts with connected true; on
        // disconnect the running job is cancelled and one with connected false is launched.
        if (connected != (sampling[0]?.isActive == true)) {
            sampling[0]?.cancel()
            sampling[0] = scope.launch { SuspendLambda.run(NetworkSpeedSampler(connected, controller, uptime, upload, download, null), this) }
        }
        val busy = composer.remember { MutableValue(false) }
        val permissionPending = composer.remember { MutableValue(false) }
        val messages = composer.remember { MessageHost(context) }
        val onConnectRequest = composer.remember {
            object : Callback1 {
                override fun invoke(server: Any?): Any? {
                    // Picking a server only selects it; the false passed with it is the status the
                    // controller receives.
                    controller.selectServer(ConnectionStatus(server as Server, false))
                    return Unit
                }
            }
        }
        val account = AuthManager.getFirebaseAuth().currentUser
        val rewardsStatus = composer.remember { scope.follow(RewardsRepository.statusState) }
        val selected = (controller.selectedServer.value as ConnectionStatus?)?.server
        // With nothing selected, the card shows the best server found with an empty exclusion set,
        // or nothing.
        val card = selected ?: servers.value.let { VpnConnectionHelper.findBestServer(context, emptySet<Any>())?.server }
        // The latency is looked up by server key and narrowed from Long to Int; no entry gives
        // null.
        val ping = card?.let { (latencies.value as Map<*, *>)[ServerUtils.getServerKey(it)] as Long? }?.toInt()
        // Load is read from the status map by server name, not by key.
        val load = card?.let { ServerStatusRepository.serverStatus.value[it.name]?.users }
        // Names appear once, in session order; names no longer in the server list and the selected
        // server are left out, and at most three remain.
        val recent = UsageHistoryStore.sessions.value.map { it.serverName }.distinct()
            .mapNotNull { name -> ServerRepository.getInstance().servers.value.firstOrNull { it.name == name && it != selected } }.take(3)
        val promoDismissed = context.getSharedPreferences("AppPreferences", 0).getBoolean("banner_dismissed", false)
        HomeContent(open("server_list"), onConnectRequest, controller, reconnecting, scope, context, launcher, null,
            composer.consume(AppLocals.colors) as AppColors, open("split_tunnel"), recent, connected,
            object : Callback { override fun invoke(arg: Any?) = ContextActionRunnable(context, 0).invoke() },
            open("invite"), open("settings"), open("profile"), MutableValue(false),
            MutableValue(account), MutableValue(promoDismissed), AnnouncementStore.announcement,
            connectionState, uptime, busy, messages, permissionPending, MutableValue(AppPrefs.excludedApps.value),
            card, ping, NumberState(null), NumberState(load), rxBytes, txBytes, rxRate, txRate,
            open("speed_test"), MutableValue(Premium.isPremium()), rewardsStatus).invoke(null, composer, 0)
        return Unit
    }
}

/** The selected server's details. */
class ServerDetailRouteContent(@JvmField val nav: NavHostController, @JvmField val launcher: PermissionLauncher?, @JvmField val serverState: MutableValueState,
                               @JvmField val connectionState: MutableValueState) : Function4<Any?, Any?, Any?, Any?, Any?> {
    override fun invoke(scope: Any?, entry: Any?, composerArg: Any?, flags: Any?): Any? {
        val composer = composerArg as UiComposer
        // With no selection the top bar shows the choose-server title and nothing else.
        val server = (serverState.value as ConnectionStatus?)?.server
        composer.column(null) {
            AppWidgets.topBar(server?.name ?: composer.context.getString(R.string.home2_choose_server), back(nav), null, composer, 0, 0)
            if (server != null) {
                AppWidgets.flagIcon(server.icon, 40f, composer, 0)
                Texts.text(server.country, null, 0L, 0L, null, 0L, null, 0L, 0, true, 0, 0, null, composer, 0, 0, 0)
                Texts.text(server.protocol, null, 0L, 0L, null, 0L, null, 0L, 0, true, 0, 0, null, composer, 0, 0, 0)
            }
        }
        return Unit
    }
}

/**
 * The language picker: compact on first start (onboarding, then home), else from settings. The chosen
 * language is stored where MainActivity reads it, and the activity restarts to apply it.
 */
internal fun languageScreen(composer: UiComposer, nav: RouteNavigator?, compact: Boolean) {
    val prefs = composer.context.getSharedPreferences("app_language_prefs", 0)
    // Falls back to "en" when no language is stored.
    val selected = composer.remember { MutableValue(prefs.getString("selected_language", "en")) }
    val onContinue = object : Callback {
        override fun invoke(code: Any?): Any? {
            // Compared before writing, so the old stored code is the reference: stored "en",
            // picked "de" restarts; picked "en" does not.
            val changed = code != prefs.getString("selected_language", "en")
            prefs.edit().putString("selected_language", code as String).apply()
            // On first start the picker leads on to home; from settings it returns to the previous
            // route.
            if (compact) nav?.navigate("home") else nav?.popBackStack()
            // Restarting after navigation lets the activity come back with the new language
            // applied.
            if (changed) (composer.context as? Activity)?.recreate()
            return Unit
        }
    }
    LanguageSheetContent(compact, back(nav), onContinue, composer.consume(AppLocals.colors) as AppColors, selected)
        .invoke(null, composer, 0)
}
