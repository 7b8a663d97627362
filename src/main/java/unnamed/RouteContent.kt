/*
 * Draws the app's secondary screens for navigation routes. RouteContent and ContextRouteContent
 * are the route callbacks: each picks a screen by its stored id or mode, and RouteScreen draws
 * that screen through a UiComposer. Screen state lives in remembered TypedState slots that the
 * composer watches. Button and load actions start coroutines on one shared main-thread scope and
 * write their results back into those states. state() and once() read c.rememberedValue() in turn,
 * so reordering those calls, or skipping one on some compositions, would hand a screen the wrong
 * remembered value.
 */
package unnamed

import android.content.Context
import android.content.pm.ApplicationInfo
import android.net.ConnectivityManager
import android.net.wifi.WifiInfo
import android.text.format.Formatter
import android.os.Build
import com.calnerex.app.R
import com.calnerex.app.api.ApiClient
import com.calnerex.app.api.NotificationItem
import com.calnerex.app.api.ReferralStatus
import com.calnerex.app.api.ToolsApiService
import java.io.OutputStream
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** The navigation controller as the route screens use it; the graph's controller implements it. */
interface RouteNavigator {
    fun navigate(route: String)
    fun popBackStack(): Boolean
}

/** A typed value the composer watches (the form fields and flags a screen hands to its tasks). */
class TypedState<T>(initial: T) {
    /**
     * Exposed so the underlying MutableValue itself can be passed on; invite and profile hand it
     * to ResumableActionCoroutine.
     */
    val state = MutableValue(initial)

    /**
     * The cast is unchecked: a value of the wrong type only fails where it is used as T.
     */
    @Suppress("UNCHECKED_CAST")
    var value: T
        get() = state.value as T
        set(value) { state.value = value }
}

/**
 * Content of the routes the graph builds as RouteContent(nav, id), called with (scope, back-stack entry, composer, flags):
 * 1 history, 2 security, 3 notifications, 4 sign_in, 5 statistics, 6 invite, 7 split_tunnel, 8 speed_test, 9 report.
 */
class RouteContent(@JvmField val nav: Any?, @JvmField val id: Byte) : Function4<Any?, Any?, Any?, Any?, Any?> {
    /**
     * `as UiComposer` throws ClassCastException for any other composer. `as? RouteNavigator`
     * yields null instead, and then every back and navigate action does nothing.
     */
    override fun invoke(scope: Any?, entry: Any?, composer: Any?, flags: Any?): Any? {
        val screen = RouteScreen(composer as UiComposer, nav as? RouteNavigator)
        // Id 0 draws the language screen with true; an id outside 0..9 draws nothing.
        when (id.toInt()) {
            0 -> languageScreen(composer, nav as? RouteNavigator, true)
            1 -> screen.history()
            2 -> screen.security()
            3 -> screen.notifications()
            4 -> screen.signIn()
            5 -> screen.statistics()
            6 -> screen.invite()
            7 -> screen.splitTunnel()
            8 -> screen.speedTest()
            9 -> screen.report()
        }
        return Unit
    }
}

/** Content of the routes built as ContextRouteContent(nav, context, mode): mode 0 is the profile. */
class ContextRouteContent(@JvmField val nav: Any?, @JvmField val context: Context, @JvmField val mode: Byte) : Function4<Any?, Any?, Any?, Any?, Any?> {
    /** The language route's form: mode 1. */
    constructor(context: Context, nav: Any?) : this(nav, context, 1)

    /**
     * A mode other than 0, 1 or 2 draws nothing.
     */
    override fun invoke(scope: Any?, entry: Any?, composer: Any?, flags: Any?): Any? {
        when (mode.toInt()) {
            0 -> RouteScreen(composer as UiComposer, nav as? RouteNavigator).profile()
            1 -> languageScreen(composer as UiComposer, nav as? RouteNavigator, false)
            2 -> {
                // Wraps a block in a SimpleAction whose invoke runs the block and returns Unit.
                fun run(block: () -> Unit) = object : SimpleAction {
                    override fun invoke(): Any? = Unit.also { block() }
                }
                // Builds the action now but navigates only when it is invoked; with no navigator
                // it does nothing.
                fun go(route: String) = run { (nav as? RouteNavigator)?.navigate(route) }
                val c = composer as UiComposer
                c.column(null) {
                    // The server-refresh action launches on a new CoroutineScope(Dispatchers.IO)
                    // that nothing cancels, so the load keeps running after the screen is left.
                    AppUiUtils.settingsContent(ContextActionRunnable(context, 3),
                        go("profile"), go("language"), go("split_tunnel"), ContextActionRunnable(context, 12),
                        go("sign_in"), go("server_list"), run { CoroutineScope(Dispatchers.IO).launch { ServerRepository.getInstance().loadServers(context, true) } },
                        ContextActionRunnable(context, 11), c, 0)
                    // the other screens settings leads to, in rows like its own
                    for ((label, route) in listOf(R.string.history_title to "history", R.string.stats_title to "statistics",
                            R.string.security_title to "security", R.string.notif_title to "notifications", R.string.report_title to "report",
                            R.string.server_detail_title to "server_detail"))
                        // One row per pair: the label comes from the string resource, and pressing
                        // the row navigates to the paired route.
                        ActionRowViews.actionRow(context.getString(label), go(route), null, null, c, 0, 0)
                }
            }
        }
        return Unit
    }
}

/** The route screens, built on the UI runtime; each keeps its state in the composer. */
class RouteScreen(private val c: UiComposer, private val nav: RouteNavigator?) {
    private val context = c.context

    /**
     * The extra args are format arguments for the resource string.
     */
    private fun string(id: Int, vararg args: Any?) = context.getString(id, *args)

    /**
     * Reuses the TypedState already in the slot, or creates one and stores it. The initial value
     * therefore only counts on the first composition: once running is set to true, a later
     * state(false) still returns true.
     */
    private fun <T> state(initial: T): TypedState<T> {
        val value = c.rememberedValue()
        @Suppress("UNCHECKED_CAST")
        if (value is TypedState<*>) return value as TypedState<T>
        return TypedState(initial).also { c.updateRememberedValue(it) }
    }

    /** Starts the work the first time the screen is composed. */
    private fun once(block: suspend CoroutineScope.() -> Unit) {
        // Only an empty slot starts the work. Storing true marks the slot, so later compositions
        // skip it.
        if (c.rememberedValue() !== RememberSlots.EMPTY) return
        c.updateRememberedValue(true)
        // Launched on the shared scope, so leaving the screen does not cancel the work.
        scope.launch(block = block)
    }

    private fun column(body: () -> Unit) {
        // Opens a layout node with a column measure policy. The body emits the children, and
        // endGroup(true) closes the node, so body must return normally for the node to close.
        c.createNode(LayoutNodeConstructor)
        NodeUpdater.set(NodeOps.SET_MEASURE_POLICY, c, ColumnPolicy())
        body()
        c.endGroup(true)
    }

    private fun action(block: () -> Unit) = object : Action {
        override fun invoke(): Any? {
            block()
            return Unit
        }
    }

    private fun text(text: String, modifier: UiModifier? = null) =
        Texts.text(text, modifier, 0L, 0L, null, 0L, null, 0L, 0, true, 0, 0, null, c, 0, 0, 0)

    private fun button(label: String, disabled: Boolean = false, onClick: () -> Unit) =
        AppWidgets.primaryButton(label, action(onClick), BaseModifier, false, disabled, c, 0, 0)

    private fun field(label: String, value: TypedState<String>) {
        text(label)
        // The change callback casts the new value to String and stores it in the state, which
        // redraws the field.
        TextFields.basicTextField(value.value, { value.value = it as String }, null, false, null, null, null, true, 1, 1,
            null, null, null, null, null, c, 0, 0, 0)
    }

    /**
     * Back pops the stack; without a navigator it does nothing.
     */
    private fun topBar(title: String) = AppWidgets.topBar(title, action { nav?.popBackStack() }, null, c, 0, 0)

    /** My IP, then download (streamed) and upload (SpeedUploadTask), in Mbps. */
    fun speedTest() {
        val ip = state<String?>(null)
        val download = state<Float?>(null)
        val upload = state<Float?>(null)
        val running = state(false)
        val failed = state(false)
        column {
            topBar(string(R.string.speed_title))
            text(string(R.string.speed_ip, ip.value ?: "—"))
            text(string(R.string.speed_download, download.value?.let { mbps(it) } ?: "—"))
            text(string(R.string.speed_upload, upload.value?.let { mbps(it) } ?: "—"))
            if (failed.value) text(string(R.string.speed_failed))
            // The button is disabled while running is true, so a second test can't start on top of
            // the first.
            button(string(if (running.value) R.string.speed_running else R.string.speed_start), running.value) {
                running.value = true
                failed.value = false
                // The steps run in order: IP, then download, then upload. An exception at any step
                // skips the rest, keeps values already set and sets failed. running is cleared in
                // both cases.
                scope.launch {
                    try {
                        ApiClient.initialize(context)
                        val tools = ApiClient.toolsApiService
                        ip.value = tools.myIp().ip
                        // 8 MiB is requested, and the rate is computed from the bytes actually
                        // read.
                        download.value = downloadMbps(tools, DOWNLOAD_BYTES)
                        upload.value = SpeedUploadTask(tools).run()
                    } catch (e: Exception) {
                        failed.value = true
                    }
                    running.value = false
                }
            }
        }
    }

    /** The form ProblemReportSender posts, with the device's diagnostics. */
    fun report() {
        val message = state("")
        val email = state("")
        val sending = state(false)
        column {
            topBar(string(R.string.report_title))
            field(string(R.string.report_message), message)
            field(string(R.string.report_email), email)
            // Disabled while sending is true. The flag is handed to ProblemReportSender together
            // with the fields.
            button(string(R.string.report_send), sending.value) {
                sending.value = true
                // Example device value: Build.MANUFACTURER and Build.MODEL joined by a space.
                val diagnostics = mapOf(
                    "device" to "${Build.MANUFACTURER} ${Build.MODEL}",
                    "sdk" to Build.VERSION.SDK_INT.toString(),
                    "language" to Locale.getDefault().language,
                )
                // The success callback empties the message and goes back.
                val sender = ProblemReportSender(context, diagnostics, string(R.string.report_sent), string(R.string.report_failed),
                    { message.value = ""; nav?.popBackStack() }, message, email, sending)
                scope.launch { sender(this) }
            }
        }
    }

    /** The list from api/notifications; Clear all hides everything up to the newest shown, for good. */
    fun notifications() {
        val items = state<List<NotificationItem>>(emptyList())
        val loading = state(true)
        // Mode 0 is Context.MODE_PRIVATE.
        val prefs = context.getSharedPreferences("notifications", 0)
        once {
            try {
                ApiClient.initialize(context)
                // A stored id of N hides every notification with id ≤ N; with nothing stored, 0 is
                // used, so only ids ≤ 0 are hidden.
                val cleared = prefs.getInt("cleared_up_to", 0)
                // For example, with cleared_up_to 42 only ids from 43 up are listed. On any
                // exception the list stays empty and the error is dropped.
                items.value = ApiClient.notificationApiService.getNotifications().notifications.filter { it.id > cleared }
            } catch (e: Exception) {
            }
            // Cleared after success or failure, so the empty message appears only once the attempt
            // is over.
            loading.value = false
        }
        column {
            topBar(string(R.string.notif_title))
            if (items.value.isNotEmpty()) {
                text(string(R.string.notif_clear_all), ClickModifier(action {
                    // items is non-empty in this branch, so maxOf has a value. Ids 40 and 43 store
                    // 43, and a later notification 44 still shows.
                    prefs.edit().putInt("cleared_up_to", items.value.maxOf { it.id }).apply()
                    items.value = emptyList()
                }, false))
            } else if (!loading.value) {
                text(string(R.string.notif_empty))
            }
            for (item in items.value) column {
                text(item.title)
                text(item.body)
                item.createdAt?.let { text(it) }
            }
        }
    }

    /** The user's invite code and status from the referral routes, and redeeming a friend's code. */
    fun invite() {
        val status = state<ReferralStatus?>(null)
        val code = state("")
        val result = state<String?>(null)
        // Read once per composition and not observed; the screen changes only when it is composed
        // again.
        val signedIn = AuthManager.userStateFlow.value != null
        // the status loads through the invite kind of ResumableActionCoroutine (signed in only)
        once { SuspendLambda.run(ResumableActionCoroutine(context, MutableValue(AuthManager.userStateFlow.value), MutableValue(false), status.state, null, 8), null) }
        column {
            topBar(string(R.string.invite_title))
            if (!signedIn) {
                text(string(R.string.invite_sign_in))
                button(string(R.string.sign_in_button)) { nav?.navigate("sign_in") }
                // Ends the column body early; column still runs endGroup afterwards.
                return@column
            }
            val current = status.value
            // Details appear only for a loaded, successful status; otherwise only a redeem result
            // line may show.
            if (current != null && current.success) {
                text(string(R.string.invite_code, current.code))
                text(string(R.string.invite_count, current.invitedCount))
                text(string(R.string.invite_reward, current.rewardDays))
                if (current.canRedeem) {
                    field(string(R.string.invite_friend_code), code)
                    button(string(R.string.invite_redeem)) {
                        scope.launch {
                            // The code is sent exactly as typed, even when empty.
                            val redeemed = VpnConnectionHelper(0).signInAndFetchStatus(context, code.value)
                            result.value = if (redeemed.success) string(R.string.invite_redeemed, redeemed.rewardDays)
                                else string(R.string.invite_redeem_failed, redeemed.error)
                            // Status is replaced only on success, so a failed redeem leaves the
                            // earlier details in place.
                            if (redeemed.success) status.value = redeemed
                        }
                    }
                }
            }
            result.value?.let { text(it) }
        }
    }

    /** The signed-in account, with sign out and delete account; signed out, a way to sign in. */
    fun profile() {
        val changes = state(0)
        // Read only to subscribe: the increment after sign-out makes the screen compose again, so
        // userStateFlow is read afresh.
        changes.value
        val deleting = state(false)
        val user = AuthManager.userStateFlow.value
        column {
            topBar(string(R.string.profile_title))
            if (user == null) {
                text(string(R.string.profile_signed_out))
                button(string(R.string.sign_in_button)) { nav?.navigate("sign_in") }
                return@column
            }
            user.displayName?.let { text(it) }
            user.email?.let { text(it) }
            button(string(R.string.profile_sign_out)) {
                scope.launch {
                    AuthManager.signOutAndClear(context)
                    changes.value++
                }
            }
            button(string(R.string.profile_delete), deleting.value) {
                // the account kind of ResumableActionCoroutine deletes it, says so and clears the busy flag
                deleting.value = true
                scope.launch {
                    // deleting.state goes into both flag slots, together with the success and
                    // failure messages.
                    SuspendLambda.run(ResumableActionCoroutine(context, string(R.string.profile_deleted), string(R.string.profile_delete_failed),
                        deleting.state, deleting.state, null, 4), null)
                }
            }
        }
    }

    /** Google sign-in (the account the device offers); back to the caller once signed in. */
    fun signIn() {
        val busy = state(false)
        val failed = state(false)
        column {
            topBar(string(R.string.sign_in_title))
            if (failed.value) text(string(R.string.sign_in_failed))
            button(string(R.string.sign_in_button), busy.value) {
                busy.value = true
                scope.launch {
                    // isSuccess reads the Result that signInWithGoogle returns; failures are not
                    // thrown here.
                    val signedIn = AuthManager.signInWithGoogle(context).isSuccess
                    busy.value = false
                    failed.value = !signedIn
                    // On success the screen returns to the caller; on failure it stays and shows
                    // the failed text.
                    if (signedIn) nav?.popBackStack()
                }
            }
        }
    }

    /** The usage sessions, newest first, each in the app's session row. */
    fun history() {
        // The current list is read once per composition.
        val sessions = UsageHistoryStore.sessions.value
        column {
            topBar(string(R.string.history_title))
            if (sessions.isEmpty()) text(string(R.string.history_empty))
            // Each session is drawn with the theme colors read from AppLocals.colors.
            for (session in sessions) ComposeSwitchLambda(session, c.consume(AppLocals.colors), 9.toByte()).invoke(ColumnScope(), c, 0)
        }
    }

    /** Totals over the usage sessions. */
    fun statistics() {
        val sessions = UsageHistoryStore.sessions.value
        column {
            topBar(string(R.string.stats_title))
            text(string(R.string.stats_sessions, sessions.size))
            // h:mm:ss, with hours not capped; 3_725_000 ms gives 1:02:05.
            text(string(R.string.stats_time, duration(sessions.sumOf { it.durationMs })))
            text(string(R.string.stats_data, Formatter.formatShortFileSize(context, sessions.sumOf { it.totalBytes })))
        }
    }

    /** Whether the Wi-Fi network the device is on is open. */
    fun security() {
        // The `!!` throws if the system has no ConnectivityManager.
        val connectivity = context.getSystemService(ConnectivityManager::class.java)!!
        // Null when there is no active network, its capabilities are null, or its transport info
        // isn't a WifiInfo. All of these show security_no_wifi.
        val wifi = connectivity.getNetworkCapabilities(connectivity.activeNetwork)?.transportInfo as? WifiInfo
        column {
            topBar(string(R.string.security_title))
            text(string(when {
                wifi == null -> R.string.security_no_wifi
                wifi.currentSecurityType == WifiInfo.SECURITY_TYPE_OPEN -> R.string.security_wifi_open
                else -> R.string.security_wifi_secure
            }))
        }
    }

    /** The installed apps; pressing one moves it in or out of the apps that bypass the VPN. */
    fun splitTunnel() {
        // Initializes AppPrefs once per slot, before excludedApps is read below.
        if (c.rememberedValue() === RememberSlots.EMPTY) {
            c.updateRememberedValue(true)
            AppPrefs.init(context)
        }
        // Seeded from AppPrefs only on the first composition; later changes come from the toggles.
        val excluded = state(AppPrefs.excludedApps.value)
        val packages = context.packageManager
        // Drops this app and system apps and sorts by label; the list is rebuilt on every
        // composition.
        val apps = packages.getInstalledApplications(0)
            .filter { it.packageName != context.packageName && it.flags and ApplicationInfo.FLAG_SYSTEM == 0 }
            .sortedBy { packages.getApplicationLabel(it).toString() }
        column {
            topBar(string(R.string.split_title))
            text(string(R.string.split_subtitle))
            for (app in apps) {
                val selected = app.packageName in excluded.value
                text(packages.getApplicationLabel(app).toString(), ClickModifier(action {
                    // Toggles the package: it is removed if present, added otherwise, and the new
                    // set is saved on each press.
                    excluded.value = if (selected) excluded.value - app.packageName else excluded.value + app.packageName
                    AppPrefs.setExcludedApps(excluded.value)
                }, selected))
            }
        }
    }

    companion object {
        /**
         * 8 × 1024 × 1024 = 8_388_608 bytes.
         */
        const val DOWNLOAD_BYTES = 8L * 1024 * 1024
        /**
         * One MainScope for all RouteScreen instances. Nothing here cancels it, so launched work
         * outlives the screen that started it.
         */
        private val scope = MainScope()

        private fun duration(ms: Long) = String.format(Locale.US, "%d:%02d:%02d", ms / 3_600_000, ms / 60_000 % 60, ms / 1000 % 60)

        /**
         * One decimal place in US format: 12.345f gives "12.3 Mbps".
         */
        private fun mbps(value: Float) = String.format(Locale.US, "%.1f Mbps", value)

        /** Streams the download and counts its bytes: the rate covers the request and the whole body. */
        suspend fun downloadMbps(tools: ToolsApiService, bytes: Long): Float {
            // Timing starts before the request, so connection and response latency count against
            // the rate.
            val start = System.nanoTime()
            val body = tools.speedDownload(bytes)
            // transferTo returns the number of bytes read, and use closes the stream even when
            // reading fails.
            val received = withContext(Dispatchers.IO) { body.byteStream().use { it.transferTo(OutputStream.nullOutputStream()) } }
            val seconds = (System.nanoTime() - start) / 1e9f
            // Converts bytes to megabits per second: 8_388_608 bytes in 2 s gives 67_108_864 bits
            // / 2 / 1e6 ≈ 33.6.
            return received * 8f / seconds / 1_000_000f
        }
    }
}
