package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import com.calnerex.app.R
import com.calnerex.app.model.Server
import java.util.concurrent.Executor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch

// The app's own pieces of the server list: where the locations come from, the grid the location
// screen shows them in, the route that puts the screen on, and the widgets they use.

/** The locations the search screen lists: the servers of every source, none when no source answered. */
class LocationRepository(private val servers: ServerRepository) {
    @JvmField val locations = MutableValue(emptyList<Server>())

    suspend fun load(context: Context, force: Boolean) {
        val loaded = servers.loadServers(context, force)
        locations.value = if (servers.error.value == null) loaded else emptyList<Server>()
    }
}

/**
 * Loads the locations (id 1): loading while it runs, the bottom bar once there is something to list. Retry loads them
 * anew; the route's first load takes the servers' cache.
 */
class RetryLambda @JvmOverloads constructor(private val scope: CoroutineScope, private val isLoading: MutableValueState,
                  private val repository: LocationRepository, private val context: Context, private val showBottomBar: MutableValueState,
                  @JvmField val id: Byte, private val force: Boolean = true) : Function0<Any?> {
    override fun invoke(): Any? {
        isLoading.value = true
        scope.launch {
            try {
                repository.load(context, force)
            } finally {
                isLoading.value = false
            }
            showBottomBar.value = (repository.locations.value as List<*>).isNotEmpty()
            @Suppress("UNCHECKED_CAST")
            ServerPingRunner(repository.locations.value as List<Server>, false).run(this)
        }
        return Unit
    }
}

/** The search field's edit (id 9): the query becomes the field's text. */
class StateLambda(private val state: MutableValueState, @JvmField val id: Byte) : Function1<Any?, Any?> {
    override fun invoke(text: Any?): Any? {
        state.value = text
        return Unit
    }
}

/** The clear icon (id 13): empties the query. */
class StateAction(private val state: MutableValueState, @JvmField val id: Byte) : Function0<Any?> {
    override fun invoke(): Any? {
        state.value = ""
        return Unit
    }
}

/** A tab's click (id 0): selects that tab. */
class TabClickLambda(private val index: Int, private val tabState: IntValueState, @JvmField val id: Byte) : Function0<Any?> {
    override fun invoke(): Any? {
        (tabState as MutableValueState).value = index
        return Unit
    }
}

/** The favourite servers, by server key, kept in the app's preferences. */
object FavoriteStore {
    @JvmStatic
    fun load(context: Context): Set<String> = prefs(context).getStringSet("keys", null)?.toSet() ?: emptySet()

    @JvmStatic
    fun save(context: Context, keys: Set<String>) = prefs(context).edit().putStringSet("keys", keys).apply()

    private fun prefs(context: Context) = context.getSharedPreferences("favorite_servers", Context.MODE_PRIVATE)
}

/**
 * The location grid: the locations of the chosen tab (0 recommended: those the user may use, 1 favourites, 2 all)
 * that match the query in country, name or place, each a row that selects its server and has a favourite toggle;
 * the empty state when none does.
 */
class LocationGridContent(
    private val items: List<*>, private val tabState: IntValueState, private val searchQuery: MutableValueState,
    private val context: Context, private val onItemClick: Function1<Any?, Any?>, private val onSelectAction: ReadableState,
    private val onSearchSubmit: Function1<Any?, Any?>, private val favoriteState: ReadableState, private val favorites: MutableValueState,
    private val onLocationSelect: ReadableState, private val selectedLocation: MutableValueState,
) : Function1<Any?, Any?> {
    override fun invoke(scope: Any?): Any? {
        val query = (searchQuery.value as String).trim()
        val favoriteKeys = (favorites.value as Set<*>).map { it as String }.toSet()
        val tab = tabState.getIntValue()
        val grid = scope as GridScope
        for (server in items.map { it as Server }) {
            val key = ServerUtils.getServerKey(server)
            val inTab = when (tab) {
                0 -> !server.isPremium || unlocked(server)
                1 -> key in favoriteKeys
                else -> true
            }
            val matches = query.isEmpty() ||
                listOf(server.country, server.name, ServerUtils.getDisplayLocation(server)).any { it.contains(query, true) }
            if (inTab && matches) grid.item(key, row(server, key, favoriteKeys))
        }
        if (grid.items.isEmpty()) grid.item("empty", ComposeSwitchLambda(tabState, searchQuery, 5.toByte()))
        return Unit
    }

    private fun unlocked(server: Server) = server.isPremium && Premium.isPremium()

    private fun row(server: Server, key: String, favoriteKeys: Set<String>) = object : ScopedContent {
        override fun invoke(itemScope: Any?, composerArg: Any?, flags: Any?): Any? {
            val composer = composerArg as UiComposer
            val onFavoriteClick = object : ClickAction {
                override fun invoke(): Any? {
                    val keys = if (key in favoriteKeys) favoriteKeys - key else favoriteKeys + key
                    FavoriteStore.save(context, keys)
                    favorites.value = keys
                    return Unit
                }
            }
            val onClick = object : Action {
                override fun invoke(): Any? {
                    selectedLocation.value = server
                    return onItemClick(server)
                }
            }
            val selected = (selectedLocation.value as Server?)?.let { ServerUtils.getServerKey(it) == key } ?: false
            val ping = DnsConfig.latencies.value[key]?.toInt()
            val colors = composer.consume(AppLocals.colors) as AppColors
            composer.startNode()
            composer.createNode(NodeFactories.layoutNode)
            NodeUpdater.set(NodeSetters.setModifier, composer, ClickModifier(onClick, selected))
            val badge = ServerStatusRepository.getLoadLevel(server)?.let { BadgeInfo(context.getString(R.string.loc_load, it.name.lowercase())) }
            ServerItemContent(server, onFavoriteClick, selected, colors, badge, ServerStatusRepository.getServerTags(server), unlocked(server), ping, key in favoriteKeys)
                .invoke(RowScopeHolder, composer, 0)
            composer.endGroup(true)
            return Unit
        }
    }
}

/**
 * The server list route: the location search screen over the servers of every source, loaded (from the cache) when it opens.
 * A row's tap makes its server the selected one and connects to it.
 */
class ServerListRouteContent(@JvmField val nav: Any?, @JvmField val vpnController: Any?, @JvmField val serverState: MutableValueState?) :
    Function4<Any?, Any?, Any?, Any?, Any?> {
    override fun invoke(scope: Any?, entry: Any?, composerArg: Any?, flags: Any?): Any? {
        val composer = composerArg as UiComposer
        val context = composer.context
        fun <T> remember(make: () -> T): T {
            var value = composer.rememberedValue()
            if (value === ComposerConstants.empty) {
                value = make()
                composer.updateRememberedValue(value)
            }
            @Suppress("UNCHECKED_CAST")
            return value as T
        }
        val launchScope = remember {
            CoroutineScope(SupervisorJob() + Executor { Handler(Looper.getMainLooper()).post(it) }.asCoroutineDispatcher())
        }
        val repository = remember { LocationRepository(ServerRepository.getInstance()) }
        val searchQuery = remember { MutableValue("") }
        val tab = remember { MutableValue(0) }
        val favorites = remember { MutableValue(FavoriteStore.load(context)) }
        val isLoading = remember { MutableValue(false) }
        val showBottomBar = remember { MutableValue(false) }
        // The grid marks a server; the graph's serverState follows the controller's selection.
        val selected = remember { MutableValue(null) }
        (serverState?.value as ConnectionStatus?)?.let { selected.value = it.server }
        val listState = remember { ListScrollState() }
        val connecting = remember { MutableValue(false) }
        val permissionPending = remember { MutableValue(false) }
        // Asks for the system's VPN consent; once given, the next tap connects.
        val consentLauncher = remember {
            object : ActivityResultLauncher<Intent>() {
                override fun launch(input: Intent, options: Any?) = (context as Activity).startActivityForResult(input, 0)
            }
        }
        // A row's tap: the grid has made its server the selected one; it connects to it, a locked one is refused.
        val onItemClick = remember {
            object : Callback {
                override fun invoke(server: Any?): Any? {
                    val controller = vpnController as VpnController? ?: VpnController.get(context)
                    val toast = { message: String -> Toast.makeText(context, message, Toast.LENGTH_SHORT).show() }
                    launchScope.launch {
                        onServerActionLambda(server as Server, context, { toast(context.getString(R.string.loc_premium_required)) }, controller,
                            launchScope, connecting, consentLauncher, {}, toast, context.getString(R.string.loc_connect_failed), permissionPending)
                    }
                    return Unit
                }
            }
        }
        remember { RetryLambda(launchScope, isLoading, repository, context, showBottomBar, 1, false).also { it() } }
        // The rows follow the pings the load starts.
        remember { launchScope.follow(DnsConfig.latencies) }.value
        remember { launchScope.follow(ServerPing.pinging) }.value
        composer.startNode()
        composer.createNode(NodeFactories.layoutNode)
        NodeUpdater.set(NodeSetters.setMeasurePolicy, composer, ColumnPolicy())
        LocationSearchScreen(composer.consume(AppLocals.colors) as AppColors, listState, searchQuery, tab, launchScope, repository, context,
            onItemClick, repository.locations.value as List<*>, favorites, favorites, selected, selected, selected,
            StateLambda(searchQuery, 9), isLoading, repository.locations, showBottomBar).invoke(RowScopeHolder, composer, 0)
        composer.endGroup(true)
        return Unit
    }
}

object ScreenWidgets {
    @JvmStatic
    fun titleBar(title: String, onBack: Any?, actions: Any?, composer: UiComposer, flags: Int, mask: Int) =
        composer.emit(TextView(composer.context).apply { text = title }, null)

    /** The icon, title and body of a failure, and a button that tries again. */
    @JvmStatic
    fun errorState(icon: VectorIcon, title: String, body: String, retryLabel: String, onRetry: Function0<Any?>, modifier: UiModifier,
                   composer: UiComposer, flags: Int, mask: Int) {
        val context = composer.context
        val column = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        column.addView(View(context))
        column.addView(TextView(context).apply { text = title })
        column.addView(TextView(context).apply { text = body })
        column.addView(Button(context).apply {
            text = retryLabel
            setOnClickListener { onRetry() }
        })
        composer.emit(column, modifier)
    }
}

object BottomBars {
    /** The bar over the bottom of the list, shown when visible. */
    @JvmStatic
    fun bottomBar(visible: Boolean, state: ListScrollState, modifier: UiModifier, background: Long, accent: Long, composer: UiComposer, flags: Int) {
        if (visible) composer.emit(View(composer.context).apply { setBackgroundColor(Colors.argb(background)) }, modifier)
    }
}

object ServerVisuals {
    @JvmStatic
    fun signalIndicator(ping: Int?, modifier: UiModifier?, composer: UiComposer, flags: Int) = composer.emit(View(composer.context), modifier)

    /** The round trip in ms, a dash while unknown. */
    @JvmStatic
    fun latencyText(ping: Int?) = if (ping == null || ping < 0) "—" else "$ping ms"
}

class BadgeInfo(@JvmField val label: String)

object ServerBadges {
    @JvmStatic
    fun badge(badge: BadgeInfo?, modifier: UiModifier?, composer: UiComposer, flags: Int) {
        if (badge != null) composer.emit(TextView(composer.context).apply { text = badge.label }, modifier)
    }

    @JvmStatic
    fun tags(tags: List<*>, modifier: UiModifier?, composer: UiComposer, flags: Int) {
        for (tag in tags) composer.emit(TextView(composer.context).apply { text = tag.toString() }, modifier)
    }
}

object BrandPalette {
    @JvmField val accent = AccentBrush.create().colors[0]
    @JvmStatic fun accentGradient() = AccentBrush.create()
}
