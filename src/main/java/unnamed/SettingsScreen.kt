/*
 * Builds the settings list, the connection screen and the kill switch, promo, theme and data limit
 * dialogs as small callable objects that the UI composer invokes. The settings live in
 * SettingsFlows, and screens read them through holders from FlowStates.collectAsState. The dialogs
 * write choices back to the flows, then clear an openDialog holder. That holder's string key
 * ("kill", "proto", "data", "promo" or "theme") is set by the settings rows and names the dialog
 * to show. Many classes branch on a variant byte that the caller passes, so one class serves
 * several dialogs or restart blocks.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.provider.Settings
import com.calnerex.app.R
import com.google.firebase.auth.FirebaseUser
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

// The settings screen (AppUiUtils.settingsContent), its dialogs, the connection screen and the
// subscription screen's parts, on the UI runtime.

/** The settings the settings screen shows and its dialogs change; theme 0 system, 1 dark, 2 light; data limit in MB (0 none). */
object SettingsFlows {
    /**
     * Starts on; the notifications row writes `state != true` here, so a null value also turns it
     * on.
     */
    @JvmField val notificationFlow = MutableStateFlow<Any?>(true)
    /**
     * Written by ValueLambda with variant 10.
     */
    @JvmField val themeFlow = MutableStateFlow<Any?>(0)
    @JvmField val pageFlow = MutableStateFlow<Any?>(0)
    /**
     * Written by ValueLambda with any variant other than 10. SettingsLambda casts this value to
     * Int, so anything else stored here, null included, throws when the settings list is drawn.
     */
    @JvmField val dataLimitFlow = MutableStateFlow<Any?>(0)
    /**
     * Only ShareContent writes it, and only writes true. Rows read it as on only when the value is
     * exactly true.
     */
    @JvmField val killSwitchFlow = MutableStateFlow<Any?>(false)
    /** Whether the promo code and protocol rows are offered. */
    @JvmField val promoFlow = MutableStateFlow<Any?>(true)
    /**
     * Only when this is exactly true does the settings list add the protocol row ("proto").
     */
    @JvmField val protocolFlow = MutableStateFlow<Any?>(true)
}

/**
 * Turns StateFlows into holders that the composer keeps at the calling position, plus string
 * lookups that go through the composer's context.
 */
object FlowStates {
    /** A state that follows the flow: it is remembered at its position and updated on the main thread. */
    @JvmStatic
    fun collectAsState(flow: StateFlow<*>, composer: UiComposer): MutableStateHolder {
        // Reads the slot at the composer's current position. A MutableValue already there is the
        // holder from an earlier pass, so the collector below starts only on the first pass.
        val kept = composer.rememberedValue()
        if (kept is MutableValue) return kept
        val state = MutableValue(flow.value)
        composer.updateRememberedValue(state)
        // Each first call starts its own collector on a fresh MainScope, so every later emission
        // is written to the holder on the main thread.
        MainScope().launch { flow.collect { state.value = it } }
        return state
    }

    /**
     * The holder starts from flow.value, not from initial; flags and mask are not read.
     */
    @JvmStatic
    fun collectAsStateWithInitial(flow: StateFlow<*>, initial: Any?, composer: UiComposer, flags: Int, mask: Int) = collectAsState(flow, composer)

    @JvmStatic fun stringResource(id: Int, composer: UiComposer) = ResourceText.string(id, composer)

    /**
     * Spreads args into getString's format arguments; for example, R.string.data_mb with [512]
     * gives that string formatted with 512.
     */
    @JvmStatic fun formattedStringResource(id: Int, args: Array<Any?>, composer: UiComposer): String = composer.context.getString(id, *args)
}

object RegexMatcher {
    /**
     * Returns a new holder on every call; unlike collectAsState, nothing is remembered.
     */
    @JvmStatic fun mutableStateOf(value: Any?) = MutableValue(value)
}

interface CompositionScope : CoroutineScope

object Compositions {
    /**
     * Nothing is remembered: each call builds a new scope that delegates to a fresh MainScope, so
     * its launches run on the main dispatcher.
     */
    @JvmStatic fun rememberCoroutineScope(composer: UiComposer): CompositionScope = object : CompositionScope, CoroutineScope by MainScope() {}
}

object ContextLocals {
    @JvmField val context: Action = object : Action {
        // Reads the composer that is current when invoked and force-unwraps it, so invoking this
        // with no current composer throws.
        override fun invoke() = UiComposer.current!!.context
    }
}

/** A screen's surface: its content in a column on the palette's background. */
object Screens {
    @JvmStatic
    fun surface(modifier: UiModifier?, content: ComposableContent, composer: UiComposer, flags: Int) {
        // The node must exist before its policy and modifier are set. Children emitted before
        // endGroup nest inside it, so this order must hold.
        composer.createNode(LayoutNodeConstructor)
        NodeUpdater.set(NodeOps.SET_MEASURE_POLICY, composer, ColumnPolicy())
        // The background colour is the surface colour of the AppColors provided through
        // AppLocals.colors.
        NodeUpdater.set(NodeOps.SET_MODIFIER, composer, BackgroundModifier((composer.consume(AppLocals.colors) as AppColors).surface))
        (content as ComposableLambda)(composer, 0)
        // Closes the node opened above; without it, later nodes would nest inside this surface.
        composer.endGroup(true)
    }
}

/** A dialog on top of the screen: title, text, then the dismiss and confirm buttons. */
object Dialogs {
    /**
     * Builds the dialog's column from the slots only; the other parameters do not change the
     * content.
     */
    @JvmStatic
    fun alertDialog(onDismiss: Action, confirmButton: Function2<Any?, Any?, Any?>, modifier: Any?, dismissButton: Function2<Any?, Any?, Any?>?,
                    icon: Any?, title: Function2<Any?, Any?, Any?>?, text: Function2<Any?, Any?, Any?>?, shape: Any?, containerColor: Long,
                    iconColor: Long, titleColor: Long, textColor: Long, properties: Any?, composer: UiComposer, flags: Int, mask: Int) =
        composer.dialog { c, _ ->
            NodeUpdater.set(NodeOps.SET_MEASURE_POLICY, c as UiComposer, ColumnPolicy())
            // Slots run in this order, which sets their order in the column. Null title, text or
            // dismiss slots are skipped, and the confirm slot is always run.
            title?.invoke(c, 0)
            text?.invoke(c, 0)
            dismissButton?.invoke(c, 0)
            confirmButton(c, 0)
        }
}

/** The dialogs' empty confirm slots (the option dialogs close when an option is chosen). */
object DialogLambdas {
    /**
     * Draws nothing, and themeContentSpec is the same instance.
     */
    @JvmField val contentSpec = ComposableLambda(0, false, { _: Any?, _: Any? -> Unit })
    @JvmField val themeContentSpec = contentSpec
}

/**
 * One option of a picker: value is what onSelect receives, and labelRes is the string resource
 * shown for it.
 */
class ResourceOption(@JvmField val value: Int, @JvmField val labelRes: Int)

interface SimpleAction : Action

/**
 * Shows text with only its colour and modifier chosen by the caller; every other text parameter is
 * fixed. A colour of 0L is passed on as is.
 */
private fun showText(text: String, composer: UiComposer, color: Long = 0L, modifier: UiModifier? = null) =
    Texts.text(text, modifier, color, 0L, null, 0L, null, 0L, 0, true, 0, 0, null, composer, 0, 0, 0)

/**
 * Same node order as Screens.surface: create, set the row policy and modifier, then emit the
 * label, the optional value and the optional trailing content, then close.
 */
private fun row(label: String, value: String?, modifier: UiModifier, trailing: BinaryAction?, composer: UiComposer) {
    composer.createNode(LayoutNodeConstructor)
    NodeUpdater.set(NodeOps.SET_MEASURE_POLICY, composer, RowPolicy())
    NodeUpdater.set(NodeOps.SET_MODIFIER, composer, modifier)
    showText(label, composer)
    if (value != null) showText(value, composer)
    trailing?.invoke(composer, 0)
    composer.endGroup(true)
}

/**
 * Wraps a Kotlin lambda as a SimpleAction whose invoke returns Unit.
 */
private fun action(block: () -> Unit) = object : SimpleAction {
    override fun invoke(): Any? {
        block()
        return Unit
    }
}

object ActionRowViews {
    /** A settings row: its label; pressing it runs onClick. */
    @JvmStatic
    fun actionRow(label: String, onClick: SimpleAction, modifier: UiModifier?, trailing: BinaryAction?, composer: UiComposer, flags: Int, mask: Int) =
        row(label, null, (modifier ?: BaseModifier).then(ClickModifier(onClick, false)), trailing, composer)
}

object TextRowViews {
    /** A settings row: its label and its current value. */
    @JvmStatic
    fun textRow(label: String, value: String, modifier: UiModifier?, trailing: BinaryAction?, composer: UiComposer, flags: Int, mask: Int) =
        row(label, value, modifier ?: BaseModifier, trailing, composer)
}

object ChangeFlags {
    /**
     * Returns the flags unchanged.
     */
    @JvmStatic fun update(flags: Int) = flags
}

object ChangedFlags {
    /**
     * Returns the flags unchanged.
     */
    @JvmStatic fun updateChangedFlags(flags: Int) = flags
}

/** A data limit in MB as the settings show it. */
private fun dataLimitLabel(context: Context, mb: Int) = when {
    // 0 shows unlimited, 512 shows data_mb with 512, and 2048 shows data_gb with 2. Integer
    // division truncates, so 1536 shows 1 GB.
    mb == 0 -> context.getString(R.string.data_unlimited)
    mb < 1024 -> context.getString(R.string.data_mb, mb)
    else -> context.getString(R.string.data_gb, mb / 1024)
}

/** The settings list: account, subscription, servers, the rows that open the dialogs, then the other screens and the links. */
class SettingsLambda(
    private val onSubscriptionClick: Action, private val colors: AppColors, private val onProfileClick: Action, private val onSignInClick: Action,
    private val user: MutableStateHolder, private val openDialog: MutableStateHolder, private val onServersClick: Action,
    private val pageState: MutableStateHolder, private val killSwitchState: MutableStateHolder, private val notificationsState: MutableStateHolder,
    private val protocolState: MutableStateHolder, private val dataLimitState: MutableStateHolder, private val promoState: MutableStateHolder,
    private val onRefresh: Action, private val onSupportClick: Action, private val onLanguageClick: Action, private val onSplitTunnelClick: Action,
    private val themeLabel: String, private val onAboutClick: Action, private val context: Context, private val shareText: String,
    private val shareVia: String,
) : BinaryAction {
    /**
     * Rebuilds every row on each call, reading the holders at that moment so values and
     * conditional rows follow the latest state.
     */
    override fun invoke(composer: Any?, flags: Any?): Any? {
        val c = composer as UiComposer
        fun string(id: Int) = context.getString(id)
        // Only a value that is exactly true shows on; false and null both show off.
        fun onOff(state: MutableStateHolder) = string(if (state.value == true) R.string.settings_on else R.string.settings_off)
        fun link(id: Int, onClick: Action) = ActionRowViews.actionRow(string(id), action { onClick.invoke() }, null, null, c, 0, 0)
        // Without a value the row shows only its label; with one it shows label and value. Either
        // way a press stores key in openDialog, which selects the dialog to show.
        fun dialogRow(id: Int, value: String?, key: String) =
            if (value == null) ActionRowViews.actionRow(string(id), action { openDialog.value = key }, null, null, c, 0, 0)
            else TextRowViews.textRow(string(id), value, ClickModifier(action { openDialog.value = key }, false), null, c, 0, 0)

        showText(string(R.string.settings_title), c, colors.textPrimary)
        // The user holder must hold a FirebaseUser or null; any other type throws here.
        val account = user.value as FirebaseUser?
        if (account != null) {
            // Labels the profile row with the email, else the display name, else an empty string.
            ActionRowViews.actionRow(account.email ?: account.displayName.orEmpty(), action { onProfileClick.invoke() }, null, null, c, 0, 0)
        } else {
            link(R.string.settings_sign_in, onSignInClick)
        }
        link(R.string.settings_subscription, onSubscriptionClick)
        link(R.string.settings_servers, onServersClick)
        link(R.string.settings_refresh, onRefresh)
        dialogRow(R.string.settings_kill_switch, onOff(killSwitchState), "kill")
        // Notifications have no dialog: a press flips the flow directly.
        TextRowViews.textRow(string(R.string.settings_notifications), onOff(notificationsState),
            ClickModifier(action { SettingsFlows.notificationFlow.value = notificationsState.value != true }, false), null, c, 0, 0)
        if (protocolState.value == true) dialogRow(R.string.home2_protocol, null, "proto")
        // The data limit row shows the current limit as dataLimitLabel formats it; see the Int
        // rule on dataLimitFlow.
        dialogRow(R.string.settings_data_limit, dataLimitLabel(context, dataLimitState.value as Int), "data")
        if (promoState.value == true) dialogRow(R.string.settings_promo, null, "promo")
        dialogRow(R.string.settings_theme, themeLabel, "theme")
        link(R.string.settings_language, onLanguageClick)
        link(R.string.split_title, onSplitTunnelClick)
        link(R.string.settings_about, onAboutClick)
        link(R.string.settings_support, onSupportClick)
        link(R.string.settings_rate, ContextActionRunnable(context, 1))
        link(R.string.settings_privacy, ContextActionRunnable(context, 7))
        link(R.string.settings_terms, ContextActionRunnable(context, 9))
        link(R.string.settings_privacy_options, ContextActionRunnable(context, 8))
        ActionRowViews.actionRow(string(R.string.settings_share), action {
            // A plain-text share of shareText, offered through the system chooser titled shareVia.
            val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, shareText)
            // FLAG_ACTIVITY_NEW_TASK lets startActivity work when context is not an Activity.
            context.startActivity(Intent.createChooser(send, shareVia).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }, null, null, c, 0, 0)
        return Unit
    }
}

/** The connection screen: back, the VPN's state, the selected server (pressing it picks another) and the kill switch row. */
class ConnectionContent(private val onBack: Action, private val connected: Boolean, private val colors: AppColors, private val onSelectServer: Action,
                        private val selectedServer: MutableStateHolder, private val showDialog: MutableStateHolder) : BinaryAction {
    override fun invoke(composer: Any?, flags: Any?): Any? {
        val c = composer as UiComposer
        AppWidgets.topBar(c.context.getString(R.string.conn_title), onBack, null, c, 0, 0)
        showText(c.context.getString(if (connected) R.string.home2_protected else R.string.home2_not_connected), c, colors.textPrimary)
        // The holder holds a ConnectionStatus or null; with no status or no server the row shows
        // an empty name.
        val server = (selectedServer.value as ConnectionStatus?)?.server
        TextRowViews.textRow(c.context.getString(R.string.settings_servers), server?.name.orEmpty(), ClickModifier(onSelectServer, false), null, c, 0, 0)
        // Opens the kill switch dialog by setting its flag true; ActionLambda with variant 23 sets
        // it back to false.
        ActionRowViews.actionRow(c.context.getString(R.string.settings_kill_switch), action { showDialog.value = true }, null, null, c, 0, 0)
        return Unit
    }
}

/** The dialogs' titles and the kill switch dialog's text (6 promo, 7 kill switch, 8 kill switch text, 9 data limit, 10 theme). */
class ColorContent(private val colors: AppColors, private val variant: Byte) : BinaryAction {
    override fun invoke(composer: Any?, flags: Any?): Any? {
        // Any variant outside 6 to 9 shows the theme title, not only 10.
        val id = when (variant.toInt()) {
            6 -> R.string.settings_promo
            7 -> R.string.settings_kill_switch
            8 -> R.string.kill_body
            9 -> R.string.settings_data_limit
            else -> R.string.settings_theme
        }
        showText((composer as UiComposer).context.getString(id), composer, colors.textPrimary)
        return Unit
    }
}

/** A dialog's list of options; the current one is marked selected, pressing one hands its value to onSelect. */
class OptionsContent(private val colors: AppColors, private val options: List<*>, private val current: Int, private val onSelect: Callback) : BinaryAction {
    /**
     * The same object with the arguments in another order.
     */
    constructor(options: List<*>, current: Int, onSelect: Callback, colors: AppColors) : this(colors, options, current, onSelect)

    override fun invoke(composer: Any?, flags: Any?): Any? {
        val c = composer as UiComposer
        for (option in options) {
            // Options are either ResourceOption or plain Int; any other element throws
            // ClassCastException.
            val value = if (option is ResourceOption) option.value else option as Int
            // An Int option is labelled as a data limit; for example, [0, 512, 2048] shows
            // unlimited, 512 MB and 2 GB.
            val label = if (option is ResourceOption) c.context.getString(option.labelRes) else dataLimitLabel(c.context, value)
            // The option equal to current is marked selected, and pressing any option hands its
            // value to onSelect.
            showText(label, c, colors.textPrimary, AppWidgets.selectable(BaseModifier, value == current, RoleValue(4), action { onSelect(value) }))
        }
        return Unit
    }
}

/** Closes the open dialog after a theme (10) or data limit (11) was chosen, keeping the choice. */
class ValueLambda(private val openDialog: MutableStateHolder, private val variant: Byte) : Callback {
    override fun invoke(value: Any?): Any? {
        (if (variant.toInt() == 10) SettingsFlows.themeFlow else SettingsFlows.dataLimitFlow).value = value
        // The choice is stored before the dialog closes, so the list redraws with the new value.
        openDialog.value = null
        return Unit
    }
}

/** Closes a dialog: the connection screen's (23) by its flag, the settings dialogs (18 to 22) by clearing the open key. */
class ActionLambda(private val state: MutableStateHolder, private val variant: Byte) : Action {
    override fun invoke(): Any? {
        // Variant 23 closes the connection screen's Boolean dialog. Every other variant clears the
        // openDialog key, which hides whichever settings dialog is open.
        state.value = if (variant.toInt() == 23) false else null
        return Unit
    }
}

/** 1: a redeemed promo code runs the action and closes the dialog; 2: the promo dialog closes unless it is redeeming. */
class ClickLambda(private val action: Action, private val state: MutableStateHolder, private val variant: Byte) : Action {
    override fun invoke(): Any? {
        // Variant 1 always runs the action, then clears state to close the dialog.
        if (variant.toInt() == 1) {
            action.invoke()
            state.value = null
        } else if (state.value != true) {
            action.invoke()
        }
        return Unit
    }
}

/** A dialog text (the protocol dialog's title and message). */
class TextInfoContent(private val text: String, private val colors: AppColors, private val variant: Byte) : BinaryAction {
    override fun invoke(composer: Any?, flags: Any?): Any? {
        // Variant 1 uses the primary text colour; every other variant uses the secondary one.
        showText(text, composer as UiComposer, if (variant.toInt() == 1) colors.textPrimary else colors.textSecondary)
        return Unit
    }
}

/** 11: the promo dialog's Cancel, off while redeeming; 12: textInfoSection's restart block. */
class TextInfoLambda private constructor(private val title: String?, private val message: String?, private val onDismiss: Action,
                                         private val loading: MutableStateHolder?, private val flags: Int, private val variant: Byte) : BinaryAction {
    /**
     * Built for variant 12; loading is left null here.
     */
    constructor(title: String, message: String, onDismiss: Action, flags: Int, variant: Byte) : this(title, message, onDismiss, null, flags, variant)
    /**
     * Built for the Cancel button; the non-12 branch below force-unwraps loading, so it must be
     * non-null.
     */
    constructor(onDismiss: Action, loading: MutableStateHolder, colors: AppColors, variant: Byte) : this(null, null, onDismiss, loading, 0, variant)

    override fun invoke(composer: Any?, flags: Any?): Any? {
        val c = composer as UiComposer
        // Re-runs textInfoSection with the stored flags and bit 0 set.
        if (variant.toInt() == 12) AppUiUtils.textInfoSection(title, message, onDismiss, c, this.flags or 1)
        else AppWidgets.primaryButton(c.context.getString(android.R.string.cancel), onDismiss, BaseModifier, false, loading!!.value == true, c, 0, 0)
        return Unit
    }
}

/** 4: a dialog's OK button; 3: shareSection's restart block. */
class DialogContent(private val onDismiss: Action, private val flags: Int, private val variant: Byte) : BinaryAction {
    /**
     * Used for the OK button; the flags are only read by variant 3.
     */
    constructor(onDismiss: Action, variant: Byte) : this(onDismiss, 0, variant)

    override fun invoke(composer: Any?, flags: Any?): Any? {
        val c = composer as UiComposer
        // Variant 3 re-runs shareSection; any other variant draws an OK button that calls
        // onDismiss.
        if (variant.toInt() == 3) AppUiUtils.shareSection(onDismiss, c, this.flags or 1)
        else AppWidgets.primaryButton(c.context.getString(android.R.string.ok), onDismiss, BaseModifier, false, false, c, 0, 0)
        return Unit
    }
}

/** The kill switch dialog's confirm: the switch is on, and the system's VPN settings (always-on, block without VPN) open. */
class ShareContent(private val onDismiss: Action, private val context: Context, private val variant: Byte) : BinaryAction {
    override fun invoke(composer: Any?, flags: Any?): Any? {
        AppWidgets.primaryButton(context.getString(R.string.kill_open_settings), action {
            // The switch is stored as on before the system VPN settings open, then the dialog is
            // dismissed.
            SettingsFlows.killSwitchFlow.value = true
            context.startActivity(Intent(Settings.ACTION_VPN_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            onDismiss.invoke()
        }, BaseModifier, false, false, composer as UiComposer, 0, 0)
        return Unit
    }
}

/** The kill switch dialog's Cancel. */
class VpnSectionContent(private val onDismiss: Action, private val colors: AppColors, private val variant: Byte) : BinaryAction {
    override fun invoke(composer: Any?, flags: Any?): Any? {
        val c = composer as UiComposer
        // Draws only Cancel, which calls onDismiss.
        AppWidgets.primaryButton(c.context.getString(android.R.string.cancel), onDismiss, BaseModifier, false, false, c, 0, 0)
        return Unit
    }
}

/** The promo dialog's text: sign in first, or the code field, then redeeming or the result. */
class PromoStateContent(private val signedIn: Boolean, private val colors: AppColors, private val code: MutableStateHolder,
                        private val loading: MutableStateHolder, private val result: MutableStateHolder) : BinaryAction {
    override fun invoke(composer: Any?, flags: Any?): Any? {
        val c = composer as UiComposer
        // When signed out, only the sign-in hint shows. The early return keeps the code field from
        // being drawn.
        if (!signedIn) {
            showText(c.context.getString(R.string.promo_sign_in), c, colors.textSecondary)
            return Unit
        }
        showText(c.context.getString(R.string.promo_hint), c, colors.textSecondary)
        // The code holder must hold a String, because a null or other type throws here. Each edit
        // writes the new text back to the holder.
        TextFields.basicTextField(code.value as String, { code.value = it }, null, loading.value == true, null, null, null, true, 1, 1,
            null, null, null, null, null, c, 0, 0, 0)
        // The spinner shows only while loading is exactly true.
        if (loading.value == true) ProgressSpinners.circular(null, colors.accent, 2f, 0L, 0, 0f, c, 0, 0)
        (result.value as String?)?.let { showText(it, c, colors.textPrimary) }
        return Unit
    }
}

/** The promo dialog's confirm: Redeem sends the code (api/rewards/promo) and shows the result; after a success, OK runs onSuccess. */
class PromoResultContent(private val signedIn: Boolean, private val onSuccess: Action, private val scope: CompositionScope, private val context: Context,
                         private val successText: String, private val onDismiss: Action, private val failedText: String,
                         private val loading: MutableStateHolder, private val code: MutableStateHolder, private val result: MutableStateHolder) : BinaryAction {
    override fun invoke(composer: Any?, flags: Any?): Any? {
        val c = composer as UiComposer
        // Cases are checked in order: signed out, then a result equal to successText, then Redeem.
        // A success is recognised only by string equality with successText.
        when {
            !signedIn -> AppWidgets.primaryButton(context.getString(android.R.string.ok), onDismiss, BaseModifier, false, false, c, 0, 0)
            result.value == successText -> AppWidgets.primaryButton(context.getString(android.R.string.ok), onSuccess, BaseModifier, false, false, c, 0, 0)
            else -> AppWidgets.primaryButton(context.getString(R.string.promo_redeem), action {
                // Loading is set and the old result cleared before the coroutine starts. This
                // order shows the spinner at once and hides a stale result.
                loading.value = true
                result.value = null
                scope.launch {
                    val status = RewardsRepository.signInWithToken(context, code.value as String)
                    // The result is written before loading is cleared, so the button and spinner
                    // update together with it.
                    result.value = if (status.success) successText else failedText
                    loading.value = false
                }
            }, BaseModifier, false, loading.value == true || (code.value as String).isBlank(), c, 0, 0)
        }
        return Unit
    }
}

/** The option dialogs' restart block: 0 the data limit picker, 1 the theme chooser. */
class OptionRecomposeBlock(private val current: Int, private val onSelect: Callback, private val onDismiss: Action, private val flags: Int,
                           private val variant: Byte) : BinaryAction {
    override fun invoke(composer: Any?, flags: Any?): Any? {
        // Variant 0 re-runs the data limit picker; any other variant re-runs the theme chooser.
        // Both get the stored flags with bit 0 set.
        if (variant.toInt() == 0) AppUiUtils.dataLimitPicker(current, onSelect, onDismiss, composer as UiComposer, this.flags or 1)
        else AppUiUtils.themeChooser(current, onSelect, onDismiss, composer as UiComposer, this.flags or 1)
        return Unit
    }
}

/** The restart block of 1 the connection screen and 2 the promo dialog. */
class DialogRecomposeBlock(private val first: Action, private val second: Action, private val flags: Int, private val variant: Byte) : BinaryAction {
    override fun invoke(composer: Any?, flags: Any?): Any? {
        // Variant 1 re-runs the connection screen section; any other variant re-runs the promo
        // dialog. Both get the stored flags with bit 0 set.
        if (variant.toInt() == 1) AppUiUtils.connectionSection(first, second, composer as UiComposer, this.flags or 1)
        else AppUiUtils.promoCodeDialog(first, second, composer as UiComposer, this.flags or 1)
        return Unit
    }
}
