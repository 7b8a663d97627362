/*
 * Builds the home screen's widgets, card contents and click actions, and the small stores they
 * read. Content classes implement Kotlin function types: a composer cast from the argument emits
 * text, icons or Android Buttons, and the id byte selects a variant where one is given.
 * ConnectAction and RewardAction guard on a busy state, then launch work into the main-thread
 * TaskScope and clear or hand off busy when it finishes. AnnouncementStore loads the backend
 * announcement into an observable value that the banner and AnnouncementAction read.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import com.calnerex.app.R
import com.calnerex.app.api.AnnouncementData
import com.calnerex.app.api.ApiClient
import com.calnerex.app.api.RewardsStatus
import com.calnerex.app.model.Server
import kotlinx.coroutines.launch

// The home screen's own pieces: its widgets, click actions, card contents and stores.

/** The VPN-permission launcher the home screen and the graph hand on. */
abstract class PermissionLauncher : ActivityResultLauncher<android.content.Intent>()


/** A server's ping or load, as a state. */
class NumberState(value: Number?) : ObservableValue(value)

/** Shows the home screen's short messages. */
class MessageHost(private val context: Context) {
    /**
     * LENGTH_LONG is used for every message. Toast needs a looper thread, which the main TaskScope
     * provides for the callers shown here.
     */
    fun show(message: String) = Toast.makeText(context, message, Toast.LENGTH_LONG).show()
}

/** The backend's current announcement; one dismissed (prefs announcement, dismissed_version) stays hidden. */
object AnnouncementStore {
    /**
     * Holds null until load finds a newer announcement.
     */
    @JvmField val announcement = ObservableValue(null)

    /**
     * Returns quietly, and leaves the value as it was, when the request throws, when there is no
     * announcement, or when its version is not newer than the dismissed one.
     */
    suspend fun load(context: Context) {
        val response = runCatching { ApiClient.featuresApiService.announcement() }.getOrNull() ?: return
        val current = response.announcement ?: return
        // Mode 0 is MODE_PRIVATE. With no dismissed_version stored the threshold is 0, so version
        // 4 shows when 3 was dismissed, while version 3 does not.
        if (current.version > context.getSharedPreferences("announcement", 0).getLong("dismissed_version", 0L)) announcement.set(current)
    }
}

/** A trial period of premium; nothing in the app starts one yet, so it holds none. */
object TrialInfo {
    @JvmField val entries: List<Any?> = emptyList()
    @JvmField var consumed = false
    @JvmField var endTime = 0L
    @JvmStatic fun endTimeMillis() = endTime
    /**
     * Compares with wall-clock time, so with endTime at its initial 0 this is false.
     */
    @JvmStatic fun isActive() = endTime > System.currentTimeMillis()
}

/** Tap on the announcement: its action opens invite or its link. */
class AnnouncementAction(@JvmField val announcement: AnnouncementData, @JvmField val onOpenInvite: Callback,
                         @JvmField val onDismiss: Callback, @JvmField val context: Context, @JvmField val id: Byte) : Callback {
    override fun invoke(arg: Any?): Any? {
        // The first match wins: "invite" opens invite even when a link is set, and any link is
        // opened before "dismiss" is checked.
        when {
            announcement.action == "invite" -> onOpenInvite(null)
            // FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start the viewer. runCatching
            // swallows a bad URI or a missing handler.
            announcement.linkUrl != null ->
                runCatching { context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(announcement.linkUrl)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)) }
            announcement.action == "dismiss" -> onDismiss(null)
        }
        return Unit
    }
}

/**
 * The connect button's and the recent chips' click: stops a reconnect, disconnects, or connects (a recent chip's
 * server first, else the last or best of the servers it loads), asking VPN permission through the launcher; with no server it
 * opens the server list.
 */
class ConnectAction private constructor(
    private val server: Server?, private val controller: VpnController, private val reconnecting: ObservableState?,
    private val scope: TaskScope, private val busy: MutableValueState, private val context: Context,
    private val launcher: PermissionLauncher?, private val onOpenServers: Callback, private val onConnectRequest: Callback1,
    private val messages: MessageHost, private val permissionPending: MutableValueState,
) : Callback {
    /**
     * Built for the connect button: no server, and the reconnecting state is given.
     */
    constructor(controller: VpnController, reconnecting: ObservableState, scope: TaskScope, busy: MutableValueState, context: Context,
                launcher: PermissionLauncher?, onOpenServers: Callback, onConnectRequest: Callback1, messages: MessageHost,
                vpnConfig: String?, permissionPending: MutableValueState) :
        this(null, controller, reconnecting, scope, busy, context, launcher, onOpenServers, onConnectRequest, messages, permissionPending)

    /**
     * Built for a recent chip: a fixed server, and no reconnecting state.
     */
    constructor(server: Server, scope: TaskScope, context: Context, onConnectRequest: Callback1, controller: VpnController,
                busy: MutableValueState, launcher: PermissionLauncher?, onOpenServers: Callback, messages: MessageHost,
                vpnConfig: String?, permissionPending: MutableValueState) :
        this(server, controller, null, scope, busy, context, launcher, onOpenServers, onConnectRequest, messages, permissionPending)

    override fun invoke(arg: Any?): Any? {
        // Taps are ignored while a connect is in flight. A null value counts as not busy.
        if (busy.value == true) return Unit
        val state = controller.state.value
        // Only the main button does this, when a reconnect is pending and nothing is connected: it
        // stops the reconnect instead of starting a new connect.
        if (server == null && reconnecting?.value == true && state == VpnState.DISCONNECTED) {
            controller.autoReconnect = false
            controller.reconnecting.value = false
        } else if (server == null && (state == VpnState.CONNECTED || state == VpnState.CONNECTING)) {
            // A chip, which has a server, matches none of the branches while connected or
            // connecting, so its tap does nothing then.
            controller.disconnect()
        } else if (state == VpnState.DISCONNECTED) {
            // The chip's server is reported before busy is set, so the request goes through
            // onConnectRequest before loading starts.
            if (server != null) onConnectRequest(server)
            busy.value = true
            // Servers are loaded and the last server is restored before startVpn, so that startVpn
            // can choose among them.
            scope.launch {
                ServerRepository.getInstance().loadServers(context)
                VpnConnectionHelper.restoreLastServer(controller)
                when (VpnConnectionHelper(0).startVpn(context, controller, launcher)) {
                    // With no usable server, or a locked one, the server list opens so the user
                    // can pick one.
                    ConnectResult.NEEDS_SERVER, ConnectResult.LOCKED -> onOpenServers(null)
                    // Setting this flag lets the screen ask for VPN permission through the
                    // launcher.
                    ConnectResult.NEEDS_PERMISSION -> permissionPending.value = true
                    ConnectResult.FAILED -> messages.show(context.getString(R.string.home2_connect_failed))
                    else -> {}
                }
                // Clearing busy lets the next tap through. It is reached only after startVpn's
                // result has been handled.
                busy.value = false
            }
        }
        return Unit
    }
}

/** The daily reward's claim: the check-in kind of ResumableActionCoroutine (RewardsRepository.signIn) says what came of it and clears busy. */
class RewardAction(@JvmField val scope: TaskScope, @JvmField val busy: ObservableState, @JvmField val context: Context,
                   @JvmField val added: String, @JvmField val already: String, @JvmField val failed: String, @JvmField val id: Byte) : Callback {
    override fun invoke(arg: Any?): Any? {
        // busy has to be a MutableValueState at run time, or this cast throws.
        val busyState = busy as MutableValueState
        if (busyState.value == true) return Unit
        busyState.value = true
        // busy stays true here. ResumableActionCoroutine receives it and clears it when the claim
        // ends.
        scope.launch { SuspendLambda.run(ResumableActionCoroutine(context, added, already, failed, busy, null, 3), null) }
        return Unit
    }
}

/**
 * The measure policy and the modifier are set on the new node before body emits its children, and
 * endGroup(true) closes the node. Calls that overlap would nest in the wrong parent.
 */
internal fun UiComposer.column(modifier: UiModifier?, body: () -> Unit) {
    createNode(LayoutNodeConstructor)
    NodeUpdater.set(NodeOps.SET_MEASURE_POLICY, this, ColumnPolicy())
    NodeUpdater.set(NodeOps.SET_MODIFIER, this, modifier)
    body()
    endGroup(true)
}

/**
 * Every style argument is zero, null or false except softWrap, so the runtime defaults apply.
 */
private fun UiComposer.text(text: String) = Texts.text(text, null, 0L, 0L, null, 0L, null, 0L, 0, true, 0, 0, null, this, 0, 0, 0)

/**
 * A real Android Button is emitted. A click calls onClick with null, the same way ClickModifier
 * lambdas do.
 */
private fun UiComposer.button(label: String, onClick: Callback) =
    emit(Button(context).apply { text = label; setOnClickListener { onClick(null) } }, null)

/** Card contents: 1 the invite card, 2 the promo card (opens the subscription screen); on the subscription screen 5 what premium gives, 6 how to get it free. */
class PaletteContent(@JvmField val palette: AppColors, @JvmField val id: Byte) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(scope: Any?, composer: Any?, flags: Any?): Any? {
        val c = composer as UiComposer
        // Every id other than 1 and 2 falls to the last branch: 5 shows the benefits, and any
        // other value shows the invite body.
        when (id.toInt()) {
            1 -> c.text(c.context.getString(R.string.home2_invite_card))
            // The whole promo column is clickable, and the click runs a ContextActionRunnable
            // bound to this context.
            2 -> c.column(ClickModifier(ContextActionRunnable(c.context, 4), false)) { c.text(c.context.getString(R.string.home2_promo)) }
            else -> Texts.text(c.context.getString(if (id.toInt() == 5) R.string.prem_benefits else R.string.prem_invite_body),
                null, palette.textSecondary, TextUnits.sp(14), null, 0L, null, 0L, 0, true, 0, 0, null, c, 0, 0, 0)
        }
        return Unit
    }
}

/** The trial card: days left. */
class TrialDaysContent(@JvmField val palette: AppColors, @JvmField val days: Int) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(scope: Any?, composer: Any?, flags: Any?): Any? {
        val c = composer as UiComposer
        // days is passed twice: once to choose the plural form, for example "one" for 1 and
        // "other" for 3, and once as the format argument.
        c.text(c.context.resources.getQuantityString(R.plurals.home2_trial_days_left, days, days))
        return Unit
    }
}

/** The top-bar icons: 0 the account (signed in or not), 1 settings (with its badge). */
class StateIconContent(@JvmField val id: Byte, @JvmField val palette: AppColors, @JvmField val state: MutableValueState) : Function2<Any?, Any?, Any?> {
    override fun invoke(composer: Any?, flags: Any?): Any? {
        val c = composer as UiComposer
        // Id 0 shows AccountCircle when the state is null and Person otherwise. Any other id shows
        // Settings and ignores the state.
        val name = if (id.toInt() == 0) (if (state.value == null) "AccountCircle" else "Person") else "Settings"
        IconView.icon(VectorImage(name), c.context.getString(if (id.toInt() == 0) R.string.home2_account else R.string.home2_settings),
            BaseModifier, palette.textPrimary, c, 0, 0)
        return Unit
    }
}

/** The server card: flag, name and country, ping and load. */
class ServerCardContent(@JvmField val palette: AppColors, @JvmField val server: Server?, @JvmField val latency: Int?, @JvmField val connected: Boolean,
                        @JvmField val ping: NumberState, @JvmField val load: NumberState) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(scope: Any?, composer: Any?, flags: Any?): Any? {
        val c = composer as UiComposer
        // With no server only the prompt is shown, and the flag, ping and load lines are skipped.
        if (server == null) {
            c.text(c.context.getString(R.string.home2_choose_server))
            return Unit
        }
        // Ping comes from latency when that is given, and otherwise from the ping state. A missing
        // value drops its line, and toInt truncates, so 42.7 shows as 42.
        AppWidgets.flagIcon(server.icon, 32f, c, 0)
        c.text(server.name)
        c.text(server.country)
        (latency ?: ping.value as Number?)?.let { c.text(c.context.getString(R.string.home2_ping, it.toInt())) }
        (load.value as Number?)?.let { c.text(c.context.getString(R.string.home2_load, it.toInt())) }
        return Unit
    }
}

/** The connection's stats: duration, and bytes and rates down and up. */
class ConnectionStatsContent(@JvmField val server: Server?, @JvmField val elapsed: LongValueState, @JvmField val rxBytes: MutableValueState,
                             @JvmField val txBytes: MutableValueState, @JvmField val rxRate: ObservableState, @JvmField val txRate: ObservableState,
                             @JvmField val id: Byte) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(scope: Any?, composer: Any?, flags: Any?): Any? {
        val c = composer as UiComposer
        c.column(null) {
            c.text(AppWidgets.formatDuration(elapsed.currentValue()))
            // rxBytes must hold a Long and rxRate a Float, and txBytes and txRate the same below.
            // A null or a differently typed value throws the cast.
            c.text(c.context.getString(R.string.home2_download, AppWidgets.formatBytes(rxBytes.value as Long), rxRate.value as Float))
            c.text(c.context.getString(R.string.home2_upload, AppWidgets.formatBytes(txBytes.value as Long), txRate.value as Float))
        }
        return Unit
    }
}

object FooterSection {
    /**
     * The footer is one column holding the footer string.
     */
    @JvmStatic
    fun render(modifier: UiModifier, composer: UiComposer, flags: Int) = composer.column(modifier) { composer.text(composer.context.getString(R.string.home2_footer)) }
}

class QuickActionStyle

object QuickActionDefaults {
    /**
     * Each call returns a new style, which holds no fields.
     */
    @JvmStatic fun style() = QuickActionStyle()
}

object HomeWidgets {
    /**
     * The background is added to the modifier, and zero padding follows it. The shape is not read.
     */
    @JvmStatic fun background(modifier: UiModifier, color: Long, shape: UiShape) = Paddings.paddingDefaults(modifier.then(BackgroundModifier(color)), 0f, 0f, 0f, 0f, 0)

    /** The big round button; it shows the elapsed time while a connection is up. */
    @JvmStatic
    fun connectButton(status: VpnState, elapsed: String, onClick: Callback, composer: UiComposer, flags: Int) {
        // Only DISCONNECTED shows the connect label. Every other state, connecting included, shows
        // the elapsed string.
        val label = if (status == VpnState.DISCONNECTED) composer.context.getString(R.string.home2_connect) else elapsed
        // The tag "connectButton" lets code look up this view by its tag.
        composer.emit(Button(composer.context).apply { text = label; tag = "connectButton"; setOnClickListener { onClick(null) } }, null)
    }

    @JvmStatic
    fun topBarButton(onClick: Callback, icon: ComposableLambda, composer: UiComposer, flags: Int) {
        // A click anywhere in the column calls onClick with null, and the icon is drawn inside the
        // column.
        composer.column(ClickModifier({ onClick(null) }, false)) { icon(composer, 0) }
    }

    /** The announcement: title, message, its action button and a close button. */
    @JvmStatic
    fun announcementBanner(announcement: AnnouncementData, onClick: Callback, onDismiss: Action, composer: UiComposer, flags: Int) {
        composer.column(null) {
            composer.text(announcement.title)
            composer.text(announcement.message)
            // The action button is left out when the action is "none", and falls back to the
            // generic open label when buttonText is null.
            if (announcement.action != "none") composer.button(announcement.buttonText ?: composer.context.getString(R.string.home2_open), onClick)
            composer.emit(Button(composer.context).apply { text = context.getString(R.string.home2_dismiss); setOnClickListener { onDismiss.invoke() } }, null)
        }
    }

    /** The daily reward: sign in when signed out, else claim (unless already claimed today). */
    @JvmStatic
    fun rewardCard(signedIn: Boolean, status: RewardsStatus?, busy: Boolean, onSignIn: Callback, onClaim: Callback, composer: UiComposer, flags: Int) {
        composer.column(null) {
            // The hours fall back to 1 when the status or its nextRewardHours is null.
            composer.text(composer.context.getString(R.string.home2_reward_title, hoursLabel(status?.nextRewardHours ?: 1, composer)))
            // Claim shows only when the user is signed in, has not checked in today (a null counts
            // as not yet) and no claim is running, so a repeat tap cannot start a second claim.
            if (!signedIn) composer.button(composer.context.getString(R.string.home2_reward_sign_in), onSignIn)
            else if (status?.checkedInToday != true && !busy) composer.button(composer.context.getString(R.string.home2_reward_claim), onClaim)
        }
    }

    @JvmStatic
    fun quickAction(icon: VectorIcon, label: String, onClick: Callback, style: QuickActionStyle, composer: UiComposer, flags: Int) {
        // The icon has no content description, so the label below it is the only text.
        composer.column(ClickModifier({ onClick(null) }, false)) {
            IconView.icon(icon, null, BaseModifier, 0L, composer, 0, 0)
            composer.text(label)
        }
    }

    @JvmStatic
    fun infoPanel(modifier: UiModifier, composer: UiComposer, flags: Int) = composer.column(modifier) { composer.text(composer.context.getString(R.string.home2_info)) }

    /**
     * hours both chooses the plural form and fills the format, so 1 and 5 get different wording.
     */
    @JvmStatic
    fun hoursLabel(hours: Int, composer: UiComposer): String = composer.context.resources.getQuantityString(R.plurals.home2_hours, hours, hours)
}
