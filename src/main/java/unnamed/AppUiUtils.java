/*
 * Builds settings, connection and dialog screens through a composer, and bundles unrelated static
 * helpers: lazily cached vector icons, text reading, URL opening, byte escaping, little-endian
 * integer packing, a Poly1305 tag and index precondition checks. Every composable here uses the
 * same frame. It opens a restart group and computes a dirty bitmask from which arguments changed.
 * It then runs the body or skips to the group end, and finally stores a restart block that
 * captures the same arguments. settingsContent and connectionSection keep a remembered dialog
 * state and, after drawing their surface, open one of the dialog builders here based on it. The
 * icon fields are the only static state, filled on the first call to their getters.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.calnerex.app.R;
import com.calnerex.app.model.Server;

import java.io.IOException;
import java.io.Reader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import kotlin.Lazy;
import kotlin.collections.CollectionsKt;
import kotlinx.coroutines.flow.StateFlow;

/**
 * Only static members are declared; being abstract keeps the class from being created with new.
 */
public abstract class AppUiUtils {

    // Icons are built on first use and cached here.
    public static VectorIcon publicIcon;

    /**
     * Cache for getSearchIcon; null until the first call builds it.
     */
    public static VectorIcon searchIcon;

    public static VectorIcon cachedIconThird;

    public static VectorIcon cachedIconFourth;

    /**
     * Shows an alert dialog whose options content gets the fixed values 0, 500, 1024, 2048 and
     * 5120 together with currentValue and onSelect. No selection state is kept here, so the value
     * shown changes only when the caller passes a new currentValue.
     */
    public static final void dataLimitPicker(final int currentValue, final Callback onSelect, final Action onDismiss, UiComposer composer, final int flags) {
        composer.startRestartGroup(221703017);
        // Only currentValue is compared: 4 marks it changed, 2 unchanged, and the other bits come
        // from flags. Example: settingsContent passes 432, so with an unchanged value dirty = 432
        // | 2 = 434, and 434 & 0x93 = 146, which makes the second argument of shouldExecute false.
        int dirty = flags | (composer.changed(currentValue) ? 4 : 2);
        if (composer.shouldExecute(dirty & 1, (dirty & 0x93) != 146)) {
            // Colors are read from the composition locals on each executed pass and passed into
            // both content lambdas.
            final AppColors colors = (AppColors) composer.consume(AppLocals.colors);
            final List asList = CollectionsKt.listOf(new Integer[]{0, 500, 1024, 2048, 5120});
            Dialogs.alertDialog(onDismiss, DialogLambdas.contentSpec, null, null, null, ComposableLambdas.composableLambda(1850640565, new ColorContent(colors, (byte) 9), composer), ComposableLambdas.composableLambda(1209554422, new OptionsContent(colors, asList, currentValue, onSelect), composer), null, colors.color, 0L, 0L, 0L, null, composer, 1769526, 16028);
        } else {
            // Taken when shouldExecute returns false; the dialog is not rebuilt on this pass and
            // the composer moves to the end of the group.
            composer.skipToGroupEnd();
        }
        final RestartScope endRestartGroup = composer.endRestartGroup();
        // A non-null scope gets a block holding the same three arguments and the original flags,
        // not dirty, so a re-run starts from what this call received.
        if (endRestartGroup != null) {
            endRestartGroup.block = new OptionRecomposeBlock(currentValue, onSelect, onDismiss, flags, (byte) 0);
        }
    }

    /**
     * Shows an alert dialog whose two text slots render title and message through TextInfoContent
     * in the theme colors, with one further slot built around onDismiss.
     */
    public static final void textInfoSection(final String title, final String message, final Action onDismiss, UiComposer composer, final int flags) {
        composer.startRestartGroup(-206158207);
        // title reports 4 when changed and 2 otherwise, message 32 or 16; onDismiss is not
        // compared, so its bits come only from flags.
        int dirty = flags | (composer.changedValue(title) ? 4 : 2) | (composer.changedValue(message) ? 32 : 16);
        if (composer.shouldExecute(dirty & 1, (dirty & 0x93) != 146)) {
            final AppColors colors = (AppColors) composer.consume(AppLocals.colors);
            Dialogs.alertDialog(onDismiss, ComposableLambdas.composableLambda(791138617, new DialogContent(onDismiss, (byte) 4), composer), null, null, null, ComposableLambdas.composableLambda(499943861, new TextInfoContent(title, colors, (byte) 1), composer), ComposableLambdas.composableLambda(-646596652, new TextInfoContent(message, colors, (byte) 2), composer), null, colors.color, 0L, 0L, 0L, null, composer, 1769526, 16028);
        } else {
            composer.skipToGroupEnd();
        }
        final RestartScope endRestartGroup = composer.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.block = new TextInfoLambda(title, message, onDismiss, flags, (byte) 12);
        }
    }

    /**
     * Shows a fixed dialog that needs only a dismiss action; context and colors come from locals.
     * Both connectionSection and the "kill" key in settingsContent open it with flags 6.
     */
    public static final void shareSection(final Action onDismiss, UiComposer composer, final int flags) {
        composer.startRestartGroup(1678644573);
        // No argument is compared here, so shouldExecute depends on flags alone. Example: flags 6
        // gives 6 & 1 = 0 and 6 & 3 = 2, so the second argument is false.
        if (composer.shouldExecute(flags & 1, (flags & 3) != 2)) {
            final Context context = (Context) composer.consume(ContextLocals.context);
            final AppColors colors = (AppColors) composer.consume(AppLocals.colors);
            Dialogs.alertDialog(onDismiss, ComposableLambdas.composableLambda(87152661, new ShareContent(onDismiss, context, (byte) 27), composer), null, ComposableLambdas.composableLambda(-536128941, new VpnSectionContent(onDismiss, colors, (byte) 1), composer), null, ComposableLambdas.composableLambda(-1159410543, new ColorContent(colors, (byte) 7), composer), ComposableLambdas.composableLambda(676432304, new ColorContent(colors, (byte) 8), composer), null, colors.color, 0L, 0L, 0L, null, composer, 1772598, 16020);
        } else {
            composer.skipToGroupEnd();
        }
        final RestartScope endRestartGroup = composer.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.block = new DialogContent(onDismiss, flags, (byte) 3);
        }
    }

    /**
     * Shows a promo code dialog. It remembers a coroutine scope, the entered code (starting
     * empty), a loading flag (starting false) and a result (starting null). It hands these, with
     * the signed-in flag and two resolved messages, to PromoResultContent and PromoStateContent,
     * which share the same state objects.
     */
    public static final void promoCodeDialog(final Action onSuccess, final Action onDismiss, UiComposer composer, final int flags) {
        composer.startRestartGroup(1426042435);
        // Only onSuccess is compared (4 changed, 2 unchanged); the bits for onDismiss come from
        // flags, and settingsContent passes 48 for them.
        int dirty = flags | (composer.changedInstance(onSuccess) ? 4 : 2);
        if (composer.shouldExecute(dirty & 1, (dirty & 0x13) != 18)) {
            final Context context = (Context) composer.consume(ContextLocals.context);
            final AppColors colors = (AppColors) composer.consume(AppLocals.colors);
            // rememberedValue takes no key, so each read is matched to its slot by call order; the
            // remembered reads in this method must keep the same order and count on every pass.
            Object coroutineScope = composer.rememberedValue();
            final EmptyMarker companion = ComposerDefaults.EMPTY;
            if (coroutineScope == companion) {
                coroutineScope = Compositions.rememberCoroutineScope(composer);
                composer.updateRememberedValue(coroutineScope);
            }
            final CompositionScope coroutineScope2 = (CompositionScope) coroutineScope;
            final boolean signedIn;
            // signedIn is true whenever the collected user value is non-null; it is recomputed on
            // each pass rather than remembered.
            if (FlowStates.collectAsState(AuthManager.userStateFlow, composer).getValue() != null) {
                signedIn = true;
            } else {
                signedIn = false;
            }
            // The code state starts as an empty string and is shared by both content lambdas, so
            // text typed in one is what the other reads.
            Object mutableStateOf = composer.rememberedValue();
            if (mutableStateOf == companion) {
                mutableStateOf = RegexMatcher.mutableStateOf("");
                composer.updateRememberedValue(mutableStateOf);
            }
            final MutableStateHolder codeState = (MutableStateHolder) mutableStateOf;
            Object mutableStateOf2 = composer.rememberedValue();
            if (mutableStateOf2 == companion) {
                mutableStateOf2 = RegexMatcher.mutableStateOf(Boolean.FALSE);
                composer.updateRememberedValue(mutableStateOf2);
            }
            final MutableStateHolder loadingState = (MutableStateHolder) mutableStateOf2;
            Object mutableStateOf3 = composer.rememberedValue();
            if (mutableStateOf3 == companion) {
                mutableStateOf3 = RegexMatcher.mutableStateOf(null);
                composer.updateRememberedValue(mutableStateOf3);
            }
            final MutableStateHolder resultState = (MutableStateHolder) mutableStateOf3;
            // Both messages are resolved during composition and passed on as plain strings, so the
            // content lambdas receive them without a composer.
            final String stringResource = FlowStates.stringResource(R.string.promo_success, composer);
            final String stringResource2 = FlowStates.stringResource(R.string.promo_failed, composer);
            final long color = colors.color;
            Object rememberedValue = composer.rememberedValue();
            // The dismiss request action is built once and then reused, so it keeps the onDismiss
            // and loadingState from the first pass even if a later call passes another onDismiss.
            if (rememberedValue == companion) {
                rememberedValue = new ClickLambda(onDismiss, loadingState, (byte) 2);
                composer.updateRememberedValue(rememberedValue);
            }
            // The same loadingState goes to the dismiss action, the result content and both button
            // contents.
            Dialogs.alertDialog((Action) rememberedValue, ComposableLambdas.composableLambda(-2017494389, new PromoResultContent(signedIn, onSuccess, coroutineScope2, context, stringResource, onDismiss, stringResource2, loadingState, codeState, resultState), composer), null, ComposableLambdas.composableLambda(-88562163, new TextInfoLambda(onDismiss, loadingState, colors, (byte) 11), composer), null, ComposableLambdas.composableLambda(1840370063, new ColorContent(colors, (byte) 6), composer), ComposableLambdas.composableLambda(657352528, new PromoStateContent(signedIn, colors, codeState, loadingState, resultState), composer), null, color, 0L, 0L, 0L, null, composer, 1772592, 16020);
        } else {
            composer.skipToGroupEnd();
        }
        final RestartScope endRestartGroup = composer.endRestartGroup();
        if (endRestartGroup != null) {
            // The restart block captures onSuccess, onDismiss and the original flags.
            endRestartGroup.block = new DialogRecomposeBlock(onSuccess, onDismiss, flags, (byte) 2);
        }
    }

    /**
     * Draws a connection screen from a VpnController looked up through the context. The screen
     * receives whether the controller's state is CONNECTED and which server is selected, and it
     * opens the shareSection dialog while the remembered showDialog flag is true.
     */
    public static final void connectionSection(final Action onBack, final Action onSelectServer, UiComposer composer, final int flags) {
        composer.startRestartGroup(-1914414518);
        int dirty = (composer.changedInstance(onBack) ? 4 : 2) | flags | (composer.changedInstance(onSelectServer) ? 32 : 16);
        if (composer.shouldExecute(dirty & 1, (dirty & 0x13) != 18)) {
            final Context context = (Context) composer.consume(ContextLocals.context);
            final AppColors colors = (AppColors) composer.consume(AppLocals.colors);
            Object rememberedController = composer.rememberedValue();
            final EmptyMarker companion = ComposerDefaults.EMPTY;
            // The controller is fetched once and remembered; later passes reuse it without calling
            // Companion.get again.
            if (rememberedController == companion) {
                rememberedController = VpnController.Companion.get(context);
                composer.updateRememberedValue(rememberedController);
            }
            final VpnController controller = (VpnController) rememberedController;
            final StateFlow connectionStateFlow = controller.state;
            // Each flow's current value is passed as the initial state, so the first pass already
            // sees the flow's present value.
            final StateHolder connectionState = FlowStates.collectAsStateWithInitial(connectionStateFlow, connectionStateFlow.getValue(), composer, 0, 0);
            final StateFlow selectedServerFlow = controller.selectedServer;
            final MutableStateHolder selectedServer = FlowStates.collectAsStateWithInitial(selectedServerFlow, selectedServerFlow.getValue(), composer, 0, 0);
            // Any state other than CONNECTED, including a null value, makes connected false.
            final boolean connected = (VpnState) connectionState.getValue() == VpnState.CONNECTED;
            Object rememberedDialog = composer.rememberedValue();
            if (rememberedDialog == companion) {
                rememberedDialog = RegexMatcher.mutableStateOf(Boolean.FALSE);
                composer.updateRememberedValue(rememberedDialog);
            }
            final MutableStateHolder showDialog = (MutableStateHolder) rememberedDialog;
            // ConnectionContent receives showDialog along with selectedServer and both callbacks.
            // The dialog below is emitted after the surface only when showDialog holds true.
            Screens.surface(null, ComposableLambdas.composableLambda(63775439, new ConnectionContent(onBack, connected, colors, onSelectServer, selectedServer, showDialog), composer), composer, 48);
            if ((Boolean) showDialog.getValue()) {
                // The two branches open groups with different keys; both are closed by the shared
                // endReplaceableGroup call after the if.
                composer.startReplaceableGroup(-1506234052);
                Object rememberedDismiss = composer.rememberedValue();
                if (rememberedDismiss == companion) {
                    // The dismiss action wraps showDialog and is created once, then reused.
                    rememberedDismiss = new ActionLambda(showDialog, (byte) 23);
                    composer.updateRememberedValue(rememberedDismiss);
                }
                shareSection((Action) rememberedDismiss, composer, 6);
            } else {
                composer.startReplaceableGroup(551432696);
            }
            composer.endReplaceableGroup(false);
        } else {
            composer.skipToGroupEnd();
        }
        final RestartScope endRestartGroup = composer.endRestartGroup();
        if (endRestartGroup != null) {
            // The restart block captures onBack, onSelectServer and the original flags.
            endRestartGroup.block = new DialogRecomposeBlock(onBack, onSelectServer, flags, (byte) 1);
        }
    }

    /**
     * Wraps a throwable in a Failure; throwIfFailed later recognizes such a value and rethrows its
     * exception.
     */
    public static final Failure wrapFailure(final Throwable th) {
        return new Failure(th);
    }

    /**
     * Builds the icon on the first call and stores it in publicIcon; later calls return that same
     * instance.
     */
    public static final VectorIcon getPublicIcon() {
        VectorIcon imageVector = AppUiUtils.publicIcon;
        if (imageVector != null) {
            return imageVector;
        }
        // The icon is named "Rounded.Public" with 24.0 for each of the four dimensions; its single
        // path is filled with a solid brush of ColorsLib.defaultColor.
        final VectorIconBuilder imageVectorBuilder = new VectorIconBuilder("Rounded.Public", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96);
        final int fillType = PathDefaults.fillType;
        final SolidColorBrush solidColorBrush = new SolidColorBrush(ColorsLib.defaultColor);
        // Coordinates below are in that 24-unit space; each close ends a subpath before the next
        // moveTo starts another.
        final VectorPathBuilder pathBuilder = ResponseCodes.startPath(12.0f, 2.0f);
        pathBuilder.curveTo(6.48f, 2.0f, 2.0f, 6.48f, 2.0f, 12.0f);
        pathBuilder.reflectiveCurveToRelative(4.48f, 10.0f, 10.0f, 10.0f);
        pathBuilder.reflectiveCurveToRelative(10.0f, -4.48f, 10.0f, -10.0f);
        pathBuilder.reflectiveCurveTo(17.52f, 2.0f, 12.0f, 2.0f);
        pathBuilder.close();
        pathBuilder.moveTo(11.0f, 19.93f);
        pathBuilder.curveToRelative(-3.95f, -0.49f, -7.0f, -3.85f, -7.0f, -7.93f);
        pathBuilder.curveToRelative(0.0f, -0.62f, 0.08f, -1.21f, 0.21f, -1.79f);
        pathBuilder.lineTo(9.0f, 15.0f);
        pathBuilder.verticalLineToRelative(1.0f);
        pathBuilder.curveToRelative(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f);
        pathBuilder.verticalLineToRelative(1.93f);
        pathBuilder.close();
        pathBuilder.moveTo(17.9f, 17.39f);
        pathBuilder.curveToRelative(-0.26f, -0.81f, -1.0f, -1.39f, -1.9f, -1.39f);
        pathBuilder.horizontalLineToRelative(-1.0f);
        pathBuilder.verticalLineToRelative(-3.0f);
        pathBuilder.curveToRelative(0.0f, -0.55f, -0.45f, -1.0f, -1.0f, -1.0f);
        pathBuilder.lineTo(8.0f, 12.0f);
        pathBuilder.verticalLineToRelative(-2.0f);
        pathBuilder.horizontalLineToRelative(2.0f);
        pathBuilder.curveToRelative(0.55f, 0.0f, 1.0f, -0.45f, 1.0f, -1.0f);
        pathBuilder.lineTo(11.0f, 7.0f);
        pathBuilder.horizontalLineToRelative(2.0f);
        pathBuilder.curveToRelative(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f);
        pathBuilder.verticalLineToRelative(-0.41f);
        pathBuilder.curveToRelative(2.93f, 1.19f, 5.0f, 4.06f, 5.0f, 7.41f);
        pathBuilder.curveToRelative(0.0f, 2.08f, -0.8f, 3.97f, -2.1f, 5.39f);
        pathBuilder.close();
        final ArrayList arrayList = (ArrayList) pathBuilder.nodes;
        // All recorded nodes become one path of the icon; the built result is cached before it is
        // returned.
        VectorIconBuilder.addPath(imageVectorBuilder, arrayList, solidColorBrush);
        final VectorIcon build = imageVectorBuilder.build();
        AppUiUtils.publicIcon = build;
        return build;
    }

    /**
     * Uses the same lazy caching as getPublicIcon, storing into searchIcon.
     */
    public static final VectorIcon getSearchIcon() {
        VectorIcon imageVector = AppUiUtils.searchIcon;
        if (imageVector != null) {
            return imageVector;
        }
        final VectorIconBuilder imageVectorBuilder = new VectorIconBuilder("Rounded.Search", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96);
        final int fillType = PathDefaults.fillType;
        final SolidColorBrush solidColorBrush = new SolidColorBrush(ColorsLib.defaultColor);
        // Unlike getPublicIcon, the path builder is created directly and the first point comes
        // from an explicit moveTo.
        final VectorPathBuilder pathBuilder = new VectorPathBuilder((byte) 20);
        pathBuilder.moveTo(15.5f, 14.0f);
        pathBuilder.horizontalLineToRelative(-0.79f);
        pathBuilder.lineToRelative(-0.28f, -0.27f);
        pathBuilder.curveToRelative(1.2f, -1.4f, 1.82f, -3.31f, 1.48f, -5.34f);
        pathBuilder.curveToRelative(-0.47f, -2.78f, -2.79f, -5.0f, -5.59f, -5.34f);
        pathBuilder.curveToRelative(-4.23f, -0.52f, -7.79f, 3.04f, -7.27f, 7.27f);
        pathBuilder.curveToRelative(0.34f, 2.8f, 2.56f, 5.12f, 5.34f, 5.59f);
        pathBuilder.curveToRelative(2.03f, 0.34f, 3.94f, -0.28f, 5.34f, -1.48f);
        pathBuilder.lineToRelative(0.27f, 0.28f);
        pathBuilder.verticalLineToRelative(0.79f);
        pathBuilder.lineToRelative(4.25f, 4.25f);
        pathBuilder.curveToRelative(0.41f, 0.41f, 1.08f, 0.41f, 1.49f, 0.0f);
        pathBuilder.curveToRelative(0.41f, -0.41f, 0.41f, -1.08f, 0.0f, -1.49f);
        pathBuilder.lineTo(15.5f, 14.0f);
        pathBuilder.close();
        pathBuilder.moveTo(9.5f, 14.0f);
        pathBuilder.curveTo(7.01f, 14.0f, 5.0f, 11.99f, 5.0f, 9.5f);
        pathBuilder.reflectiveCurveTo(7.01f, 5.0f, 9.5f, 5.0f);
        pathBuilder.reflectiveCurveTo(14.0f, 7.01f, 14.0f, 9.5f);
        pathBuilder.reflectiveCurveTo(11.99f, 14.0f, 9.5f, 14.0f);
        pathBuilder.close();
        final ArrayList arrayList = (ArrayList) pathBuilder.nodes;
        VectorIconBuilder.addPath(imageVectorBuilder, arrayList, solidColorBrush);
        final VectorIcon build = imageVectorBuilder.build();
        AppUiUtils.searchIcon = build;
        return build;
    }

    /**
     * Starts an ACTION_VIEW intent for the parsed string. Any exception from parsing or starting
     * the activity is caught and ignored, so the caller gets no signal when nothing opens.
     */
    public static final void openUrl(final Context context, final String str) {
        try {
            context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(str)));
        } catch (final Exception ex) {
        }
    }

    /**
     * Reads the reader to its end in 8192-char chunks and returns the text; an empty reader gives
     * "". The reader is not closed here, so the caller still owns it, and an IOException from read
     * propagates.
     */
    public static final String readText(final Reader reader) throws IOException {
        final StringWriter stringWriter = new StringWriter();
        final char[] array = new char[8192];
        int read = reader.read(array);
        // read returns -1 at end of input, which ends the loop. Only the count actually read is
        // written, so a short last chunk adds no stale chars from the previous fill.
        while (read >= 0) {
            stringWriter.write(array, 0, read);
            read = reader.read(array);
        }
        final String string = stringWriter.toString();
        return string;
    }

    /**
     * Draws the settings screen from the collected user and settings flows, passing every callback
     * and state into one SettingsLambda. It then opens one dialog based on the remembered
     * openDialog key: "kill", "data", "promo", "theme" or "proto". Each dialog's dismiss action
     * wraps openDialog.
     */
    public static final void settingsContent(final Action onSearch, final Action onProfileClick, final Action onLanguageClick, final Action onSplitTunnelClick, final Action onAboutClick, final Action onSignInClick, final Action onServersClick, final Action onRefresh, final Action onSupportClick, UiComposer composer, final int flags) {
        composer.startRestartGroup(-1778064120);
        // Each of the nine lambdas owns a 3-bit field: the k-th sets 2^(3k+2) when its instance
        // changed and 2^(3k+1) otherwise. That gives 4/2 and 32/16 for the first two, up to
        // 67108864/33554432 for onSupportClick.
        int dirty = flags | (composer.changedInstance(onSearch) ? 4 : 2) | (composer.changedInstance(onProfileClick) ? 32 : 16) | (composer.changedInstance(onLanguageClick) ? 256 : 128) | (composer.changedInstance(onSplitTunnelClick) ? 2048 : 1024) | (composer.changedInstance(onAboutClick) ? 16384 : 8192);
        if (composer.changedInstance(onSignInClick)) {
            dirty |= 131072;
        } else {
            dirty |= 65536;
        }
        if (composer.changedInstance(onServersClick)) {
            dirty |= 1048576;
        } else {
            dirty |= 524288;
        }
        if (composer.changedInstance(onRefresh)) {
            dirty |= 8388608;
        } else {
            dirty |= 4194304;
        }
        if (composer.changedInstance(onSupportClick)) {
            dirty |= 67108864;
        } else {
            dirty |= 33554432;
        }
        // The mask keeps bit 0 and the "unchanged" bit of every field. It equals 38347922 only
        // when bit 0 is clear and all nine unchanged bits are set, which is the one case where the
        // second argument is false.
        if (composer.shouldExecute(dirty & 1, (dirty & 0x2492493) != 38347922)) {
            final Context context = (Context) composer.consume(ContextLocals.context);
            final AppColors colors = (AppColors) composer.consume(AppLocals.colors);
            final MutableStateHolder user = FlowStates.collectAsState(AuthManager.userStateFlow, composer);
            final MutableStateHolder notificationsState = FlowStates.collectAsState(SettingsFlows.notificationFlow, composer);
            final StateHolder themeState = FlowStates.collectAsState(SettingsFlows.themeFlow, composer);
            final MutableStateHolder pageState = FlowStates.collectAsState(SettingsFlows.pageFlow, composer);
            final MutableStateHolder dataLimitState = FlowStates.collectAsState(SettingsFlows.dataLimitFlow, composer);
            final MutableStateHolder killSwitchState = FlowStates.collectAsState(SettingsFlows.killSwitchFlow, composer);
            final MutableStateHolder promoState = FlowStates.collectAsState(SettingsFlows.promoFlow, composer);
            final MutableStateHolder protocolState = FlowStates.collectAsState(SettingsFlows.protocolFlow, composer);
            // openDialog starts as null, so no dialog shows on the first pass.
            Object rememberedValue = composer.rememberedValue();
            final EmptyMarker companion = ComposerDefaults.EMPTY;
            if (rememberedValue == companion) {
                rememberedValue = RegexMatcher.mutableStateOf(null);
                composer.updateRememberedValue(rememberedValue);
            }
            // Key of the dialog that is currently open, or null
            final MutableStateHolder openDialog = (MutableStateHolder) rememberedValue;
            final String stringResource = FlowStates.stringResource(R.string.profile_share_via, composer);
            final String stringResource2 = FlowStates.formattedStringResource(R.string.share_store_text, new Object[]{"https://store.example/"}, composer);
            // A theme value of 0 picks the system label, 2 the light label, and any other value
            // the dark label; themeChooser offers 1, 2 and 0 for the same three labels.
            final int theme = ((Number) themeState.getValue()).intValue();
            final String stringResource3 = FlowStates.stringResource(theme != 0
                    ? theme != 2 ? R.string.settings_theme_dark : R.string.settings_theme_light
                    : R.string.settings_theme_system, composer);
            // SettingsLambda receives openDialog itself, and the switch below reads it after the
            // surface, so any dialog is emitted after the screen content.
            final ComposableContent content = ComposableLambdas.composableLambda(-970521203, new SettingsLambda(onSearch, colors, onProfileClick, onSignInClick, user, openDialog, onServersClick, pageState, killSwitchState, notificationsState, protocolState, dataLimitState, promoState, onRefresh, onSupportClick, onLanguageClick, onSplitTunnelClick, stringResource3, onAboutClick, context, stringResource2, stringResource), composer);
            final Server server = null;
            Screens.surface(null, content, composer, 48);
            // A null key and an unknown key both end in an empty group, so nothing extra is shown.
            final String s = (String) openDialog.getValue();
            if (s != null) {
                switch (s) {
                    case "kill": {
                        composer.startReplaceableGroup(677670999);
                        Object rememberedValue2 = composer.rememberedValue();
                        if (rememberedValue2 == companion) {
                            // Created once and reused; it wraps openDialog.
                            rememberedValue2 = new ActionLambda(openDialog, (byte) 20);
                            composer.updateRememberedValue(rememberedValue2);
                        }
                        shareSection((Action) rememberedValue2, composer, 6);
                        composer.endReplaceableGroup(false);
                        break;
                    }
                    case "data": {
                        composer.startReplaceableGroup(677691039);
                        // The picker gets the current limit from the collected flow; its callback
                        // and dismiss action both wrap openDialog and are each created once.
                        final int intValue = ((Number) dataLimitState.getValue()).intValue();
                        Object rememberedValue7 = composer.rememberedValue();
                        if (rememberedValue7 == companion) {
                            rememberedValue7 = new ValueLambda(openDialog, (byte) 11);
                            composer.updateRememberedValue(rememberedValue7);
                        }
                        final Callback callback = (Callback) rememberedValue7;
                        Object rememberedValue8 = composer.rememberedValue();
                        if (rememberedValue8 == companion) {
                            rememberedValue8 = new ActionLambda(openDialog, (byte) 18);
                            composer.updateRememberedValue(rememberedValue8);
                        }
                        // Passes 432, so dataLimitPicker takes the bits for onSelect and onDismiss
                        // from these flags instead of comparing them.
                        dataLimitPicker(intValue, callback, (Action) rememberedValue8, composer, 432);
                        composer.endReplaceableGroup(false);
                        break;
                    }
                    case "promo": {
                        composer.startReplaceableGroup(677695457);
                        // (dirty & 0xE) == 4 means the field for onSearch reports changed. In that
                        // case the success action is rebuilt so it wraps the current onSearch
                        // rather than the one from an earlier pass.
                        final int onSearchChanged = (dirty & 0xE) == 4 ? 1 : 0;
                        Object rememberedValue9 = composer.rememberedValue();
                        if (onSearchChanged != 0 || rememberedValue9 == companion) {
                            rememberedValue9 = new ClickLambda(onSearch, openDialog, (byte) 1);
                            composer.updateRememberedValue(rememberedValue9);
                        }
                        final Action onPromoSuccess = (Action) rememberedValue9;
                        Object rememberedValue10 = composer.rememberedValue();
                        if (rememberedValue10 == companion) {
                            rememberedValue10 = new ActionLambda(openDialog, (byte) 19);
                            composer.updateRememberedValue(rememberedValue10);
                        }
                        // Passes 48 as the flag bits for onDismiss.
                        promoCodeDialog(onPromoSuccess, (Action) rememberedValue10, composer, 48);
                        composer.endReplaceableGroup(false);
                        break;
                    }
                    case "theme": {
                        composer.startReplaceableGroup(677686871);
                        final int intValue2 = ((Number) themeState.getValue()).intValue();
                        Object rememberedValue11 = composer.rememberedValue();
                        if (rememberedValue11 == companion) {
                            rememberedValue11 = new ValueLambda(openDialog, (byte) 10);
                            composer.updateRememberedValue(rememberedValue11);
                        }
                        final Callback callback2 = (Callback) rememberedValue11;
                        Object rememberedValue12 = composer.rememberedValue();
                        if (rememberedValue12 == companion) {
                            rememberedValue12 = new ActionLambda(openDialog, (byte) 22);
                            composer.updateRememberedValue(rememberedValue12);
                        }
                        themeChooser(intValue2, callback2, (Action) rememberedValue12, composer, 432);
                        composer.endReplaceableGroup(false);
                        break;
                    }
                    case "proto": {
                        composer.startReplaceableGroup(-466957885);
                        // Here the controller is looked up on each pass of this branch, unlike in
                        // connectionSection, where it is remembered.
                        final StateFlow selectedServerFlow = VpnController.Companion.get(context).selectedServer;
                        // The selected-server value is cast to ConnectionStatus. When it is null,
                        // the local server, which is always null, goes to getProtocolLabel
                        // instead.
                        final ConnectionStatus connectionStatus = (ConnectionStatus) FlowStates.collectAsStateWithInitial(selectedServerFlow, selectedServerFlow.getValue(), composer, 0, 0).getValue();
                        final String stringResource4 = FlowStates.stringResource(R.string.home2_protocol, composer);
                        final String stringResource5 = FlowStates.stringResource(R.string.proto_body, composer);
                        final Lazy lazyValue = ServerUtils.cleanNameLookup;
                        // The message is the proto_body text, a blank line, then proto_current
                        // formatted with the protocol label.
                        final String string = stringResource5 + "\n\n" + FlowStates.formattedStringResource(R.string.proto_current, new Object[]{ServerUtils.getProtocolLabel((connectionStatus != null) ? connectionStatus.server : server)}, composer);
                        Object rememberedValue13 = composer.rememberedValue();
                        if (rememberedValue13 == companion) {
                            rememberedValue13 = new ActionLambda(openDialog, (byte) 21);
                            composer.updateRememberedValue(rememberedValue13);
                        }
                        // Passes 384, which fills the flag field of the third argument, onDismiss.
                        textInfoSection(stringResource4, string, (Action) rememberedValue13, composer, 384);
                        composer.endReplaceableGroup(false);
                        break;
                    }
                    default:
                        // Uses the same key as the null branch, so an unrecognized key and no key
                        // emit identical empty groups.
                        composer.startReplaceableGroup(-466185830);
                        composer.endReplaceableGroup(false);
                        break;
                }
            } else {
                composer.startReplaceableGroup(-466185830);
                composer.endReplaceableGroup(false);
            }
        } else {
            composer.skipToGroupEnd();
        }
        final RestartScope endRestartGroup = composer.endRestartGroup();
        if (endRestartGroup != null) {
            // The restart block keeps the original flags, not dirty, so a re-run recomputes all
            // nine change bits.
            endRestartGroup.block = new ScreenContentLambda(onSearch, onProfileClick, onLanguageClick, onSplitTunnelClick, onAboutClick, onSignInClick, onServersClick, onRefresh, onSupportClick, flags);
        }
    }

    /**
     * Emits one layout node for content. It reads the composer's composite key hash, a remembered
     * composition context for content, and the current local map. It then creates a node when the
     * composer is inserting or reuses the existing one, and writes the measure policy, locals,
     * content and key into it.
     */
    public static final void setComposeContent(final UiComposer composer, final ContentLambda content) {
        final ContentBlocks noOp = ContentBlocks.noOp;
        // Long.hashCode folds the 64-bit hash to an int by XOR-ing its high and low 32 bits; the
        // int is boxed later for SET_COMPOSITE_KEY.
        final int hashCode = Long.hashCode(composer.compositeKeyHash);
        final ContentLambda compositionContent = CompositionContexts.rememberCompositionContext(composer, content);
        final LocalValues currentCompositionLocalMap = composer.currentCompositionLocalMap();
        composer.startReusableNode();
        // inserting decides between creating a fresh node from the factory and reusing the current
        // one; the set calls below run in both cases.
        if (composer.inserting) {
            composer.createNode(LayoutNodeFactories.constructor);
        } else {
            composer.useNode();
        }
        ComposerUpdater.set(NodeOps.SET_MEASURE_POLICY, composer, noOp);
        ComposerUpdater.set(NodeOps.SET_LOCALS, composer, currentCompositionLocalMap);
        ComposerUpdater.initialize(composer);
        ComposerUpdater.set(NodeOps.SET_MODIFIER, composer, compositionContent);
        final Integer boxedHashCode = hashCode;
        ComposerUpdater.set(NodeOps.SET_COMPOSITE_KEY, composer, boxedHashCode);
        composer.endReplaceableGroup(true);
    }

    /**
     * Uses the same frame as dataLimitPicker, but the options are ResourceOption pairs that map 1,
     * 2 and 0 to the dark, light and system labels. currentValue and onSelect go to OptionsContent
     * together with that list.
     */
    public static final void themeChooser(final int currentValue, final Callback onSelect, final Action onDismiss, UiComposer composer, final int flags) {
        composer.startRestartGroup(2023674514);
        int dirty = flags | (composer.changed(currentValue) ? 4 : 2);
        if (composer.shouldExecute(dirty & 1, (dirty & 0x93) != 146)) {
            final AppColors colors = (AppColors) composer.consume(AppLocals.colors);
            final ResourceOption[] array = new ResourceOption[3];
            array[0] = new ResourceOption(1, R.string.settings_theme_dark);
            array[1] = new ResourceOption(2, R.string.settings_theme_light);
            array[2] = new ResourceOption(0, R.string.settings_theme_system);
            final List asList = CollectionsKt.listOf(array);
            Dialogs.alertDialog(onDismiss, DialogLambdas.themeContentSpec, null, null, null, ComposableLambdas.composableLambda(-1856965154, new ColorContent(colors, (byte) 10), composer), ComposableLambdas.composableLambda(1254984607, new OptionsContent(asList, currentValue, onSelect, colors), composer), null, colors.color, 0L, 0L, 0L, null, composer, 1769526, 16028);
        } else {
            composer.skipToGroupEnd();
        }
        final RestartScope endRestartGroup = composer.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.block = new OptionRecomposeBlock(currentValue, onSelect, onDismiss, flags, (byte) 1);
        }
    }

    /**
     * Any value that is not a Failure, null included, returns normally; a Failure's exception is
     * thrown as it is, even when it is checked.
     */
    public static final void throwIfFailed(final Object o) {
        if (o instanceof Failure) {
            final Throwable exception = ((Failure) o).exception;
            // sneakyThrow never returns; the throw keyword only tells the compiler this path ends
            // here.
            throw sneakyThrow(exception);
        }
    }

    // Converts an unsigned 64-bit value to double.
    public static final double toUnitDouble(final long n) {
        // n >>> 11 treats n as unsigned and keeps its top 53 bits, which a double holds exactly.
        // Scaling by 2048 and adding the low 11 bits rebuilds the value. Example: n = -1 gives
        // (2^53 - 1) * 2048 + 2047 = 2^64 - 1, which rounds to 1.8446744073709552E19 instead of
        // the -1.0 a plain cast gives.
        return (double) (n >>> 11) * 2048.0 + (double) (n & 0x7FFL);
    }

    /**
     * Reads the bytes at n through n+3 as a little-endian unsigned 32-bit value. Masking each byte
     * with 0xFF stops sign extension, and the final long mask keeps the result non-negative.
     * Example: bytes 01 02 03 04 give 0x04030201. The array must hold at least n+4 bytes.
     */
    public static long readLeInt(final int n, final byte[] array) {
        return (array[n] & 0xFF | (array[n + 1] & 0xFF) << 8 | (array[n + 2] & 0xFF) << 16 | (array[n + 3] & 0xFF) << 24) & 0xFFFFFFFFL;
    }

    /**
     * Escapes each byte as a C-style character. Quote, apostrophe and backslash gain a backslash,
     * and seven control bytes use letter escapes. Other bytes below 32 or above 126 become three
     * octal digits, and the rest are copied as chars.
     */
    public static String escapeBytes(final byte[] array) {
        final StringBuilder sb = new StringBuilder(array.length);
        for (int i = 0; i < array.length; ++i) {
            final byte b = array[i];
            if (b != 34) {
                if (b != 39) {
                    if (b != 92) {
                        switch (b) {
                            default: {
                                // byte is signed, so values 0x80 to 0xFF arrive negative and fall
                                // under b < 32. Example: 0xFF is -1, and >>> 6 & 3, >>> 3 & 7 and
                                // & 7 give 3, 7 and 7, producing \377; byte 0 becomes \000.
                                if (b < 32 || b > 126) {
                                    // Non-printable bytes as three-digit octal escapes
                                    sb.append('\\');
                                    sb.append((char)((b >>> 6 & 0x3) + 48));
                                    sb.append((char)((b >>> 3 & 0x7) + 48));
                                    sb.append((char)((b & 0x7) + 48));
                                    break;
                                }
                                sb.append((char)b);
                                break;
                            }
                            case 13: {
                                sb.append("\\r");
                                break;
                            }
                            case 12: {
                                sb.append("\\f");
                                break;
                            }
                            case 11: {
                                sb.append("\\v");
                                break;
                            }
                            case 9: {
                                sb.append("\\t");
                                break;
                            }
                            case 8: {
                                sb.append("\\b");
                                break;
                            }
                            case 7: {
                                sb.append("\\a");
                                break;
                            }
                            case 10: {
                                sb.append("\\n");
                                break;
                            }
                        }
                    }
                    else {
                        sb.append("\\\\");
                    }
                }
                else {
                    sb.append("\\'");
                }
            }
            else {
                sb.append("\\\"");
            }
        }
        return sb.toString();
    }

    /**
     * Returns when 0 <= index < size and otherwise throws IndexOutOfBoundsException with a message
     * chosen by the case. Example: index 5 with size 3 gives "index (5) must be less than size
     * (3)", and index -1 gives "index (-1) must not be negative". A negative size with a
     * non-negative index goes to Errors.illegalArgument instead.
     */
    public static void checkElementIndex(int index, int size) {
        if (index >= 0 && index < size) {
            return;
        }
        String message;
        if (index >= 0) {
            if (size < 0) {
                Errors.illegalArgument(StringConcat.concat(size, "negative size: "));
                return;
            }
            message = Formats.lenientFormat("%s (%s) must be less than size (%s)", "index", index, size);
        } else {
            message = Formats.lenientFormat("%s (%s) must not be negative", "index", index);
        }
        throw new IndexOutOfBoundsException(message);
    }

    /**
     * Returns for any non-null value; null goes to Errors.nullPointer with the fixed message.
     */
    public static void checkNotNullFromProvides(Object value) {
        if (value != null) {
            return;
        }
        Errors.nullPointer("Cannot return null from a non-@Nullable @Provides method");
    }

    // Writes the low 32 bits of value in little-endian order.
    public static void writeLeInt(byte[] bytes, long value, int offset) {
        // Writes bytes at offset through offset+3, lowest byte first, so the array needs offset+4
        // bytes. Example: 0x04030201 writes 01 02 03 04. Bits above 32 never reach the array
        // because only four bytes are written.
        int index = 0;
        while (index < 4) {
            bytes[offset + index] = (byte) (int) (0xffL & value);
            index++;
            value >>= 8;
        }
    }

    /**
     * Attempts the swap and retries only while the field still holds expected, compared by
     * reference. It returns true on success and false once another value is seen, so a failed
     * attempt while the field is unchanged is tried again.
     */
    public static boolean compareAndSet(AtomicReferenceFieldUpdater updater, UpdaterTarget target, Object expected, Object update) {
        do {
            if (updater.compareAndSet(target, expected, update)) {
                return true;
            }
        } while (updater.get(target) == expected || updater.get(target) == expected);
        return false;
    }

    // Poly1305 one-time authenticator: 32-byte key, returns a 16-byte tag.
    public static byte[] poly1305Mac(byte[] key, byte[] data) {
        // The key splits into r (bytes 0 to 15, clamped below) and s (bytes 16 to 31, added to the
        // result at the end).
        if (key.length == 32) {
            // r is held as five 26-bit limbs read at byte offsets 0, 3, 6, 9 and 12 with shifts 0,
            // 2, 4, 6 and 8. The masks also clear the bits that Poly1305 requires to be zero in r.
            long r0 = readLeInt(0, key) & 0x3ffffffL;
            long r1 = readLeInt(3, key) >> 2 & 0x3ffff03L;
            long r2 = readLeInt(6, key) >> 4 & 0x3ffc0ffL;
            long r3 = readLeInt(9, key) >> 6 & 0x3f03fffL;
            long r4 = readLeInt(12, key) >> 8 & 0xfffffL;
            // 2^130 is congruent to 5 modulo 2^130 - 5, so product terms past limb 4 fold back
            // multiplied by 5; precomputing r times 5 makes each such term a single multiply.
            long s1 = r1 * 5L;
            long s2 = r2 * 5L;
            long s3 = r3 * 5L;
            long s4 = r4 * 5L;
            // The block buffer holds up to 16 message bytes plus one byte for the padding marker.
            byte[] block = new byte[17];
            long h1 = 0L;
            long h2 = 0L;
            long h3 = 0L;
            long h4 = 0L;
            long h0 = 0L;
            int position = 0;
            while (position < data.length) {
                int blockLength = Math.min(16, data.length - position);
                System.arraycopy(data, position, block, 0, blockLength);
                // A 1 byte is placed right after the data. For a full block it lands at index 16
                // and becomes bit 128 through block[16] << 24. For a short block it sits inside
                // the first 16 bytes and the rest is zeroed. Example: a 5-byte chunk gives
                // block[5] = 1 and bytes 6 to 16 zero, so the number is the chunk plus 2^40.
                block[blockLength] = 1;
                if (blockLength != 16) {
                    blockLength++;
                    Arrays.fill(block, blockLength, 17, (byte) 0);
                }
                // The block is added to the accumulator limb by limb and then multiplied by r with
                // schoolbook limb products; 26-bit limbs keep every product and sum within a
                // signed long.
                long a0 = h0 + (readLeInt(0, block) & 0x3ffffffL);
                long a1 = h1 + (readLeInt(3, block) >> 2 & 0x3ffffffL);
                long a2 = h2 + (readLeInt(6, block) >> 4 & 0x3ffffffL);
                long a3 = h3 + (readLeInt(9, block) >> 6 & 0x3ffffffL);
                long a4 = h4 + (readLeInt(12, block) >> 8 & 0x3ffffffL | block[16] << 24);
                long d0 = a4 * s1 + (a3 * s2 + (a2 * s3 + (a1 * s4 + a0 * r0)));
                // Each d also takes the bits of the previous d above 26, carrying the excess
                // upward.
                long d1 = a4 * s2 + (a3 * s3 + (a2 * s4 + (a1 * r0 + a0 * r1))) + (d0 >> 26);
                long d2 = a4 * s3 + (a3 * s4 + (a2 * r0 + (a1 * r1 + a0 * r2))) + (d1 >> 26);
                long d3 = a4 * s4 + (a3 * r0 + (a2 * r1 + (a1 * r2 + a0 * r3))) + (d2 >> 26);
                long d4 = a4 * r0 + (a3 * r1 + (a2 * r2 + (a1 * r3 + a0 * r4))) + (d3 >> 26);
                h4 = d4 & 0x3ffffffL;
                // The carry out of limb 4 represents multiples of 2^130, so it returns to limb 0
                // multiplied by 5.
                long carry = (d4 >> 26) * 5L + (d0 & 0x3ffffffL);
                position += 16;
                h2 = d2 & 0x3ffffffL;
                h3 = d3 & 0x3ffffffL;
                h0 = carry & 0x3ffffffL;
                h1 = (d1 & 0x3ffffffL) + (carry >> 26);
            }
            // After the loop, one more carry pass brings every limb back under 26 bits. With empty
            // data the loop is skipped, h stays 0 and the tag equals the key's last 16 bytes.
            long c2 = h2 + (h1 >> 26);
            long n2 = c2 & 0x3ffffffL;
            long c3 = h3 + (c2 >> 26);
            long n3 = c3 & 0x3ffffffL;
            long c4 = h4 + (c3 >> 26);
            long n4 = c4 & 0x3ffffffL;
            long c0 = (c4 >> 26) * 5L + h0;
            long n0 = c0 & 0x3ffffffL;
            long n1 = (h1 & 0x3ffffffL) + (c0 >> 26);
            // g is h + 5 with carries, and subtracting 2^26 from the top limb removes 2^130, so g
            // equals h minus (2^130 - 5).
            long g0 = n0 + 5L;
            long g1 = n1 + (g0 >> 26);
            long g2 = n2 + (g1 >> 26);
            long g3 = n3 + (g2 >> 26);
            long g4 = n4 + (g3 >> 26) - 67108864L;
            // Selects h when h + 5 - 2^130 is negative, otherwise the reduced value
            long selectMask = g4 >> 63;
            long invertedMask = ~selectMask;
            long out1 = n1 & selectMask | g1 & 0x3ffffffL & invertedMask;
            long out2 = n2 & selectMask | g2 & 0x3ffffffL & invertedMask;
            long out3 = n3 & selectMask | g3 & 0x3ffffffL & invertedMask;
            // The chosen limbs are repacked into four 32-bit words, and s is added word by word
            // with carries. The sum is taken modulo 2^128 by dropping the final carry.
            long f0 = readLeInt(16, key) + ((n0 & selectMask | g0 & 0x3ffffffL & invertedMask | out1 << 26) & 0xffffffffL);
            long f1 = readLeInt(20, key) + ((out1 >> 6 | out2 << 20) & 0xffffffffL) + (f0 >> 32);
            long f2 = readLeInt(24, key) + ((out2 >> 12 | out3 << 14) & 0xffffffffL) + (f1 >> 32);
            long f3 = readLeInt(28, key) + ((out3 >> 18 | (n4 & selectMask | g4 & invertedMask) << 8) & 0xffffffffL) + (f2 >> 32)
                    & 0xffffffffL;
            // The tag is the four words written little-endian.
            byte[] tag = new byte[16];
            writeLeInt(tag, f0 & 0xffffffffL, 0);
            writeLeInt(tag, f1 & 0xffffffffL, 4);
            writeLeInt(tag, f2 & 0xffffffffL, 8);
            writeLeInt(tag, f3, 12);
            return tag;
        }
        // Reached for any key that is not exactly 32 bytes long.
        Errors.illegalArgument("The key length in bytes must be 32.");
        return null;
    }

    /**
     * Throws when start < 0, end < start or end > size. The message blames start when it lies
     * outside 0..size, otherwise end when it lies outside 0..size, otherwise reports end below
     * start. Example: start 4, end 2, size 10 gives "end index (2) must not be less than start
     * index (4)".
     */
    public static void checkPositionIndexes(int start, int end, int size) {
        if (start < 0 || end < start || end > size) {
            throw new IndexOutOfBoundsException(start >= 0 && start <= size
                    ? end >= 0 && end <= size
                    ? Formats.lenientFormat("end index (%s) must not be less than start index (%s)", Integer.valueOf(end),
                    Integer.valueOf(start)) : badPositionIndex(end, size, "end index") : badPositionIndex(start, size, "start index"));
        }
    }

    /**
     * Builds the message for one bound, checking a negative index first and then an index above a
     * non-negative size. Example: index 12, size 10, "end index" gives "end index (12) must not be
     * greater than size (10)". A negative size goes to Errors.illegalArgument.
     */
    public static String badPositionIndex(int index, int size, String description) {
        if (index < 0) {
            return Formats.lenientFormat("%s (%s) must not be negative", description, index);
        }
        if (size >= 0) {
            return Formats.lenientFormat("%s (%s) must not be greater than size (%s)", description, index, size);
        }
        Errors.illegalArgument(StringConcat.concat(size, "negative size: "));
        return null;
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is erased, so the cast is unchecked and any throwable, checked or not, leaves here
        // unchanged. The RuntimeException return type only lets callers write throw
        // sneakyThrow(e).
        throw (T) thrown;
    }
}
