/*
 * Builds a VPN home screen as a composable lambda. invoke takes the composer and change flags and
 * emits a scrolling column of sections from top to bottom: top bar, optional promo card, optional
 * announcement banner, connect button, status text, split-tunnel chip, server card, recent
 * servers, animated connection stats, info panel, quick actions, rewards card, trial or invite
 * card, and footer. Every input comes in through the constructor and is fixed for one instance;
 * the states among them are read with getValue while composing. Click handlers are cached in
 * composer slots and rebuilt only when their inputs change. startNode calls are closed with
 * end(true) and replace groups with end(false).
 */
package unnamed;

import android.content.Context;

import com.calnerex.app.api.AnnouncementData;
import com.calnerex.app.api.RewardsStatus;
import com.calnerex.app.model.Server;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A constructor-captured bundle of states, callbacks and plain values that invoke turns into the
 * home layout; the same instance can be invoked again, and the states it reads may hold new values
 * each time.
 */
public final class HomeContent implements TriFunction {
    /**
     * Used as the server card's click and handed to every ConnectAction, both the main button's
     * and each recent-server chip's.
     */
    public final Callback onOpenServers;
    /**
     * Passed into each ConnectAction, and one of the inputs whose change forces those actions to
     * be rebuilt.
     */
    public final Callback1 onConnectRequest;
    public final VpnController vpnConnector;
    public final ObservableState reconnecting;
    public final TaskScope scope;
    public final Context context;
    public final PermissionLauncher permissionLauncher;
    public final String vpnConfig;
    public final AppColors palette;
    public final Callback onOpenSplitTunnel;
    /**
     * Treated as a List of Server when iterated; when empty, the whole recent-servers row is
     * skipped.
     */
    public final List recentServers;
    /**
     * A plain snapshot rather than a state: it decides whether the connection-stats section is
     * animated in and is passed to the server card content.
     */
    public final boolean isConnected;
    public final Callback onAnnouncementDismiss;
    public final Callback onOpenInvite;
    public final Callback onOpenSettings;
    public final Callback onOpenAccount;
    public final MutableValueState settingsBadge;
    public final MutableValueState account;
    public final ObservableState promoDismissed;
    public final ObservableState announcement;
    public final MutableValueState vpnStatus;
    /**
     * Read through currentValue() and formatted for the connect button, and also handed to the
     * connection-stats content.
     */
    public final LongValueState elapsedTimer;
    public final MutableValueState connectState;
    public final MessageHost messageHost;
    public final MutableValueState permissionPending;
    public final ObservableState bypassApps;
    public final Server server;
    public final Integer latency;
    public final NumberState pingState;
    public final NumberState loadState;
    public final MutableValueState rxBytes;
    public final MutableValueState txBytes;
    public final ObservableState rxRate;
    public final ObservableState txRate;
    public final Callback onOpenSpeedTest;
    public final MutableValueState isPremium;
    public final ObservableState rewardsStatus;

    /**
     * Copies every argument into its field without checks; several MutableValueState arguments are
     * stored under the ObservableState field type.
     */
    public HomeContent(Callback onOpenServers, Callback1 onConnectRequest, VpnController vpnConnector,
            MutableValueState reconnecting, TaskScope scope, Context context, PermissionLauncher permissionLauncher,
            String vpnConfig, AppColors palette, Callback onOpenSplitTunnel, List recentServers, boolean isConnected,
            Callback onAnnouncementDismiss, Callback onOpenInvite, Callback onOpenSettings, Callback onOpenAccount,
            MutableValueState settingsBadge, MutableValueState account, MutableValueState promoDismissed,
            MutableValueState announcement, MutableValueState vpnStatus, LongValueState elapsedTimer,
            MutableValueState connectState, MessageHost messageHost, MutableValueState permissionPending,
            MutableValueState bypassApps, Server server, Integer latency, NumberState pingState, NumberState loadState,
            MutableValueState rxBytes, MutableValueState txBytes, MutableValueState rxRate, MutableValueState txRate,
            Callback onOpenSpeedTest, MutableValueState isPremium, MutableValueState rewardsStatus) {
        this.onOpenServers = onOpenServers;
        this.onConnectRequest = onConnectRequest;
        this.vpnConnector = vpnConnector;
        this.reconnecting = reconnecting;
        this.scope = scope;
        this.context = context;
        this.permissionLauncher = permissionLauncher;
        this.vpnConfig = vpnConfig;
        this.palette = palette;
        this.onOpenSplitTunnel = onOpenSplitTunnel;
        this.recentServers = recentServers;
        this.isConnected = isConnected;
        this.onAnnouncementDismiss = onAnnouncementDismiss;
        this.onOpenInvite = onOpenInvite;
        this.onOpenSettings = onOpenSettings;
        this.onOpenAccount = onOpenAccount;
        this.settingsBadge = settingsBadge;
        this.account = account;
        this.promoDismissed = promoDismissed;
        this.announcement = announcement;
        this.vpnStatus = vpnStatus;
        this.elapsedTimer = elapsedTimer;
        this.connectState = connectState;
        this.messageHost = messageHost;
        this.permissionPending = permissionPending;
        this.bypassApps = bypassApps;
        this.server = server;
        this.latency = latency;
        this.pingState = pingState;
        this.loadState = loadState;
        this.rxBytes = rxBytes;
        this.txBytes = txBytes;
        this.rxRate = rxRate;
        this.txRate = txRate;
        this.onOpenSpeedTest = onOpenSpeedTest;
        this.isPremium = isPremium;
        this.rewardsStatus = rewardsStatus;
    }

    @Override
    public final Object invoke(Object o, Object o1, Object o2) {
        // These setters are applied to each layout node after it is created or reused, always in
        // the order measure policy, locals, key hash, modifier.
        UiShape rectangleShape = UiDefaults.RECTANGLE;
        NodeSetter setModifier = NodeSetters.setModifier;
        NodeSetter setCompositeKeyHash = NodeSetters.setCompositeKeyHash;
        NodeSetter setLocalMap = NodeSetters.setLocalMap;
        NodeSetter setMeasurePolicy = NodeSetters.setMeasurePolicy;
        EmptyModifier modifier = EmptyModifier.INSTANCE;
        // Local copies of every field; the body reads only these.
        Callback onOpenServers = this.onOpenServers;
        Callback1 onConnectRequest = this.onConnectRequest;
        VpnController vpnConnector = this.vpnConnector;
        ObservableState reconnecting = this.reconnecting;
        TaskScope scope = this.scope;
        Context context = this.context;
        PermissionLauncher permissionLauncher = this.permissionLauncher;
        String vpnConfig = this.vpnConfig;
        AppColors palette = this.palette;
        Callback onOpenSplitTunnel = this.onOpenSplitTunnel;
        List recentServers = this.recentServers;
        boolean isConnected = this.isConnected;
        Callback onAnnouncementDismiss = this.onAnnouncementDismiss;
        Callback onOpenInvite = this.onOpenInvite;
        Callback onOpenSettings = this.onOpenSettings;
        Callback onOpenAccount = this.onOpenAccount;
        MutableValueState settingsBadge = this.settingsBadge;
        MutableValueState account = this.account;
        ObservableState promoDismissed = this.promoDismissed;
        ObservableState announcement = this.announcement;
        ObservableState vpnStatus = this.vpnStatus;
        LongValueState elapsedTimer = this.elapsedTimer;
        MutableValueState connectState = this.connectState;
        MessageHost messageHost = this.messageHost;
        MutableValueState permissionPending = this.permissionPending;
        ObservableState bypassApps = this.bypassApps;
        Server server = this.server;
        Integer latency = this.latency;
        NumberState pingState = this.pingState;
        NumberState loadState = this.loadState;
        MutableValueState rxBytes = this.rxBytes;
        MutableValueState txBytes = this.txBytes;
        ObservableState rxRate = this.rxRate;
        ObservableState txRate = this.txRate;
        Callback onOpenSpeedTest = this.onOpenSpeedTest;
        ObservableState isPremium = this.isPremium;
        ObservableState rewardsStatus = this.rewardsStatus;
        // The casts throw ClassCastException if the caller passes anything other than a UiComposer
        // and an Integer.
        UiComposer composer = (UiComposer) o1;
        int changedFlags = (Integer) o2;
        HorizontalArrangement arrangementStart = Arrangements.start;
        VerticalAlignment centerVertically = Alignments.centerVertically;
        NodeFactory nodeFactory = NodeFactories.layoutNode;
        // Marks a remembered slot that has never been written, so each cache check below treats it
        // as a miss.
        EmptyMarker empty = ComposerDefaults.EMPTY;
        // When the composer says there is nothing to run, the body is skipped with skipToGroupEnd
        // and the nodes emitted earlier stay as they are.
        if (composer.shouldExecute(changedFlags & 1, (changedFlags & 0x11) != 16)) {
            // Read from the innermost call outward: full size, scrollable with a remembered scroll
            // state, inset by the system insets, then padded twice.
            LayoutModifier columnModifier = Paddings.paddingDefaults(Paddings.symmetricPaddingDefaults(
                    UiDefaults.applyInsets(Scrolling.scroll(Sizing.FILL_MAX_SIZE, Scrolling.rememberScroll(composer), true),
                            UiDefaults.SYSTEM_INSETS),
                    18.0F, 0.0F, 2), 0.0F, 8.0F, 0.0F, 96.0F, 5);
            HorizontalAlignment centerHorizontally = Alignments.centerHorizontally;
            // Children are stacked from the top and centred horizontally.
            ColumnPolicy columnPolicy = ColumnLayout.measurePolicy(Arrangements.top, centerHorizontally, composer, 48);
            // Each layout node follows the same steps: capture the key hash and the current
            // locals, materialize the modifier, startNode, create a node when inserting or reuse
            // the existing one otherwise, then set the four properties.
            int columnKeyHash = Long.hashCode(composer.compoundKeyHash);
            LocalValues columnLocals = composer.currentLocals();
            LayoutModifier columnMaterialized = UiSupport.materialize(composer, columnModifier);
            // This node is the outer column, and it stays open until the final end(true) near the
            // end of the body.
            composer.startNode();
            if (composer.inserting) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            NodeUpdater.set(setMeasurePolicy, composer, columnPolicy);
            NodeUpdater.set(setLocalMap, composer, columnLocals);
            KeyHashUpdater.apply(columnKeyHash, composer, setCompositeKeyHash, composer);
            NodeUpdater.set(setModifier, composer, columnMaterialized);
            // Top bar
            LayoutModifier topBarModifier = Paddings.symmetricPaddingDefaults(Sizing.fillMaxWidth(modifier, 1.0F), 0.0F, 6.0F, 1);
            // A row that fills the width, with its children centred vertically.
            RowPolicy topBarPolicy = RowLayout.measurePolicy(arrangementStart, centerVertically, composer, 48);
            int topBarKeyHash = Long.hashCode(composer.compoundKeyHash);
            LocalValues topBarLocals = composer.currentLocals();
            LayoutModifier topBarMaterialized = UiSupport.materialize(composer, topBarModifier);
            composer.startNode();
            if (composer.inserting) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            NodeUpdater.set(setMeasurePolicy, composer, topBarPolicy);
            NodeUpdater.set(setLocalMap, composer, topBarLocals);
            KeyHashUpdater.apply(topBarKeyHash, composer, setCompositeKeyHash, composer);
            NodeUpdater.set(setModifier, composer, topBarMaterialized);
            // The weight-1 spacer takes all the leftover width, which pushes the settings and
            // account buttons to the right edge.
            AppWidgets.headerTitle(0, composer, 0);
            Spacers.spacer(composer, new WeightModifier(1.0F, true));
            // Each icon is a StateIconContent built from the palette and one state (settingsBadge
            // or account) and told apart by its byte tag; it is remembered under a fixed key so
            // the same instance is reused across recompositions.
            HomeWidgets.topBarButton(onOpenSettings,
                    ComposableLambdas.remember(-928022556, new StateIconContent((byte) 1, palette, settingsBadge), composer),
                    composer, 48);
            Spacers.spacer(composer, Sizing.width(modifier, 10.0F));
            HomeWidgets.topBarButton(onOpenAccount,
                    ComposableLambdas.remember(1793066573, new StateIconContent((byte) 0, palette, account), composer),
                    composer, 48);
            // Closes the top bar row opened above.
            composer.end(true);
            // The promo card is shown only while promoDismissed is false; the Boolean cast
            // unboxes, so a null state value would throw.
            if (!(Boolean) promoDismissed.getValue()) {
                // The two branches use different group keys, so the composer can tell the two
                // layouts apart when the flag flips.
                composer.startReplaceGroup(-1202080517);
                Spacers.spacer(composer, Sizing.height(modifier, 10.0F));
                AppWidgets.card(Sizing.fillMaxWidth(modifier, 1.0F), false, 0.0F, null,
                        ComposableLambdas.remember(-1309723360, new PaletteContent(palette, (byte) 2), composer), composer,
                        24582, 14);
                composer.end(false);
            } else {
                composer.startReplaceGroup(-1201374182);
                composer.end(false);
            }
            AnnouncementData announcementValue = (AnnouncementData) announcement.getValue();
            ObservableState accountState;
            // With no announcement, only an empty group is emitted and neither handler slot below
            // is read.
            if (announcementValue == null) {
                composer.startReplaceGroup(-1201322878);
                composer.end(false);
                accountState = account;
            } else {
                composer.startReplaceGroup(-1201322877);
                Spacers.spacer(composer, Sizing.height(modifier, 10.0F));
                // The banner's click handler is rebuilt only when the announcement, the context or
                // either callback changes, or when the slot is still empty; otherwise the cached
                // AnnouncementAction is reused.
                boolean announcementChanged = composer.changedInstance(announcementValue) | composer.changedInstance(context)
                        | composer.changed(onOpenInvite) | composer.changed(onAnnouncementDismiss);
                Object announcementClick = composer.rememberedValue();
                if (announcementChanged || announcementClick == empty) {
                    announcementClick = new AnnouncementAction(announcementValue, onOpenInvite, onAnnouncementDismiss, context,
                            (byte) 1);
                    composer.updateRememberedValue(announcementClick);
                }
                Callback onAnnouncementClick = (Callback) announcementClick;
                // A second remembered slot holds a ContextActionRunnable that is rebuilt only when
                // the context changes; slots are handed out in call order, so these two
                // rememberedValue reads must stay in this sequence.
                boolean contextChanged = composer.changedInstance(context);
                Object contextAction = composer.rememberedValue();
                if (!contextChanged && contextAction != empty) {
                    accountState = account;
                } else {
                    accountState = account;
                    contextAction = new ContextActionRunnable(context, (byte) 0);
                    composer.updateRememberedValue(contextAction);
                }
                // The cached click handler and context action are passed to the banner as its two
                // actions.
                HomeWidgets.announcementBanner(announcementValue, onAnnouncementClick, (Action) contextAction, composer,
                        0);
                composer.end(false);
            }
            // Connect button
            Spacers.spacer(composer, Sizing.height(modifier, 26.0F));
            // The unchecked cast assumes vpnStatus always holds a VpnState.
            VpnState statusValue = (VpnState) vpnStatus.getValue();
            // The elapsed time is formatted on every run, so the button text follows the timer's
            // current value.
            String elapsedText = AppWidgets.formatDuration(elapsedTimer.currentValue());
            // A change in any of these eight inputs, or an empty slot, builds a new ConnectAction;
            // connectState, messageHost and permissionPending are passed in but are not among the
            // compared inputs.
            boolean connectChanged = composer.changedInstance(vpnConnector) | composer.changed(reconnecting)
                    | composer.changedInstance(scope) | composer.changedInstance(context)
                    | composer.changedInstance(permissionLauncher) | composer.changed(onOpenServers)
                    | composer.changed(onConnectRequest) | composer.changed(vpnConfig);
            Object connectAction = composer.rememberedValue();
            if (connectChanged || connectAction == empty) {
                connectAction = new ConnectAction(vpnConnector, reconnecting, scope, connectState, context, permissionLauncher,
                        onOpenServers, onConnectRequest, messageHost, vpnConfig, permissionPending);
                composer.updateRememberedValue(connectAction);
            }
            HomeWidgets.connectButton(statusValue, elapsedText, (Callback) connectAction, composer, 0);
            Spacers.spacer(composer, Sizing.height(modifier, 22.0F));
            // Status title, colour and subtitle for the current VPN state
            int ordinal = ((VpnState) vpnStatus.getValue()).ordinal();
            int reconnectingRes = com.calnerex.app.R.string.home2_reconnecting;
            Trio statusText;
            // Ordinals 0 to 3 each have a branch; any higher value hits noWhenBranchMatched and
            // returns null before the open column and node groups are closed.
            if (ordinal != 0) {
                if (ordinal != 1) {
                    if (ordinal != 2) {
                        if (ordinal != 3) {
                            composer.startReplaceGroup(2039517540);
                            composer.end(false);
                            MultiLambda.noWhenBranchMatched();
                            return null;
                        }
                        composer.startReplaceGroup(2039532555);
                        String title = StringLookup.string(com.calnerex.app.R.string.home2_disconnecting, composer);
                        long color = palette.textSecondary;
                        ColorValue colorValue = new ColorValue(color);
                        // This is the only shown branch with an empty subtitle, so the subtitle
                        // text below is skipped for it.
                        statusText = new Trio(title, colorValue, "");
                        composer.end(false);
                    } else {
                        composer.startReplaceGroup(2039518833);
                        // Ordinal 2 shows the protected title in the palette's success colour.
                        String title = StringLookup.string(com.calnerex.app.R.string.home2_protected, composer);
                        long color = palette.success;
                        ColorValue colorValue = new ColorValue(color);
                        String sub = StringLookup.string(com.calnerex.app.R.string.home2_protected_sub, composer);
                        statusText = new Trio(title, colorValue, sub);
                        composer.end(false);
                    }
                } else {
                    composer.startReplaceGroup(2039523910);
                    // When reconnecting is false this shows the connecting title; otherwise it
                    // shows the same reconnecting string that ordinal 0 uses.
                    String title = StringLookup.string(!((Boolean) reconnecting.getValue()).booleanValue()
                            ? com.calnerex.app.R.string.home2_connecting : reconnectingRes, composer);
                    long color = ColorConstants.WARNING;
                    ColorValue colorValue = new ColorValue(color);
                    String sub = StringLookup.string(com.calnerex.app.R.string.home2_connecting_sub, composer);
                    statusText = new Trio(title, colorValue, sub);
                    composer.end(false);
                }
            } else {
                composer.startReplaceGroup(2039537211);
                // Ordinal 0 shows the reconnecting pair in the warning colour while reconnecting
                // is true, and the not-connected pair in the danger colour otherwise.
                if ((Boolean) reconnecting.getValue()) {
                    composer.startReplaceGroup(2039537631);
                    String title = StringLookup.string(com.calnerex.app.R.string.home2_reconnecting, composer);
                    long color = ColorConstants.WARNING;
                    ColorValue colorValue = new ColorValue(color);
                    String sub = StringLookup.string(com.calnerex.app.R.string.home2_reconnect_tap_stop, composer);
                    statusText = new Trio(title, colorValue, sub);
                    composer.end(false);
                } else {
                    composer.startReplaceGroup(2039542264);
                    String title = StringLookup.string(com.calnerex.app.R.string.home2_not_connected, composer);
                    long color = palette.danger;
                    ColorValue colorValue = new ColorValue(color);
                    String sub = StringLookup.string(com.calnerex.app.R.string.home2_not_protected_sub, composer);
                    statusText = new Trio(title, colorValue, sub);
                    composer.end(false);
                }
                // Closes the outer ordinal-0 group that wraps the nested reconnecting group.
                composer.end(false);
            }
            // The Trio carries the title, the colour boxed in a ColorValue, and the subtitle,
            // which are unpacked here.
            String statusTitle = (String) statusText.first;
            long statusColor = ((ColorValue) statusText.second).value;
            String statusSubtitle = (String) statusText.third;
            // The title is drawn at 22 sp in bold.
            TextWidgets.text(statusTitle, null, statusColor, TextUnits.sp(22), FontWeights.bold, 0L, null, 0L, 0, false, 0, 0,
                    null, composer, 1597440, 0, 262058);
            // Both branches open a group that the single end(false) after them closes.
            if (statusSubtitle.length() > 0) {
                composer.startReplaceGroup(-1198439009);
                long subtitleColor = palette.textSecondary;
                long subtitleSize = TextUnits.sp(13);
                TextWidgets.text(statusSubtitle, Paddings.paddingDefaults(modifier, 0.0F, 4.0F, 0.0F, 0.0F, 13), subtitleColor,
                        subtitleSize, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 24624, 0, 262120);
            } else {
                composer.startReplaceGroup(-1198351558);
            }
            composer.end(false);
            // Split-tunnel chip, shown while connecting or connected with bypassed apps
            if (!((Set) bypassApps.getValue()).isEmpty()
                    && ((VpnState) vpnStatus.getValue() == VpnState.CONNECTED
                            || (VpnState) vpnStatus.getValue() == VpnState.CONNECTING)) {
                // Reading the modifier from inside out: top padding, clip to a radius-20 pill,
                // accent background at 0.12 alpha, click opens split tunnel, then padding inside
                // the chip.
                composer.startReplaceGroup(-1198192993);
                LayoutModifier chipModifier = Paddings.symmetricPadding(Clickables.clickable(HomeWidgets.background(
                        Clipping.clip(Paddings.paddingDefaults(modifier, 0.0F, 10.0F, 0.0F, 0.0F, 13), RoundedShapes.of(20.0F)),
                        ColorValue.withAlpha(palette.accent, 0.12F), rectangleShape), false, null, onOpenSplitTunnel, 15),
                        12.0F, 6.0F);
                RowPolicy chipPolicy = RowLayout.measurePolicy(arrangementStart, centerVertically, composer, 48);
                int chipKeyHash = Long.hashCode(composer.compoundKeyHash);
                LocalValues chipLocals = composer.currentLocals();
                LayoutModifier chipMaterialized = UiSupport.materialize(composer, chipModifier);
                composer.startNode();
                if (composer.inserting) {
                    composer.createNode(nodeFactory);
                } else {
                    composer.useNode();
                }
                NodeUpdater.set(setMeasurePolicy, composer, chipPolicy);
                NodeUpdater.set(setLocalMap, composer, chipLocals);
                KeyHashUpdater.apply(chipKeyHash, composer, setCompositeKeyHash, composer);
                NodeUpdater.set(setModifier, composer, chipMaterialized);
                VectorIcon splitIcon = UiSupport.splitIcon();
                long accentColor = palette.accent;
                IconWidgets.icon(splitIcon, null, Sizing.size(modifier, 16.0F), accentColor, composer, 432, 0);
                Spacers.spacer(composer, Sizing.width(modifier, 6.0F));
                // The set size is used both to choose the plural form and as its format argument;
                // with 3 bypassed apps, the form for 3 is chosen and 3 is substituted into it.
                TextWidgets.text(StringLookup.plural(com.calnerex.app.R.plurals.home2_apps_bypass,
                        ((Set) bypassApps.getValue()).size(), new Object[]{((Set) bypassApps.getValue()).size()}, composer),
                        null, palette.accent, TextUnits.sp(12), FontWeights.medium, 0L, null, 0L, 0, false, 0, 0, null,
                        composer, 1597440, 0, 262058);
                // Closes the chip row node, then its replace group.
                composer.end(true);
                composer.end(false);
            } else {
                composer.startReplaceGroup(-1197428998);
                composer.end(false);
            }
            // Server card
            AppWidgets.card(LayoutShortcuts.spacedFullWidth(modifier, 26.0F, composer, modifier, 1.0F), false, 0.0F,
                    onOpenServers,
                    ComposableLambdas.remember(-1140769701,
                            new ServerCardContent(palette, server, latency, isConnected, pingState, loadState), composer),
                    composer, 24582, 6);
            // Recent servers
            if (!recentServers.isEmpty()) {
                composer.startReplaceGroup(-1195385695);
                // The row is full width, padded on top, and scrollable with its own remembered
                // scroll state; its children are spaced 8 apart.
                LayoutModifier recentModifier = Scrolling.scroll(
                        Paddings.paddingDefaults(Sizing.fillMaxWidth(modifier, 1.0F), 0.0F, 12.0F, 0.0F, 0.0F, 13),
                        Scrolling.rememberScroll(composer), false);
                MultiLambda recentAlignment = new MultiLambda((byte) 10);
                RowPolicy recentPolicy = RowLayout.measurePolicy(new SpacedArrangement(8.0F, recentAlignment), centerVertically,
                        composer, 54);
                int recentKeyHash = Long.hashCode(composer.compoundKeyHash);
                LocalValues recentLocals = composer.currentLocals();
                LayoutModifier recentMaterialized = UiSupport.materialize(composer, recentModifier);
                composer.startNode();
                if (composer.inserting) {
                    composer.createNode(nodeFactory);
                } else {
                    composer.useNode();
                }
                NodeUpdater.set(setMeasurePolicy, composer, recentPolicy);
                NodeUpdater.set(setLocalMap, composer, recentLocals);
                KeyHashUpdater.apply(recentKeyHash, composer, setCompositeKeyHash, composer);
                NodeUpdater.set(setModifier, composer, recentMaterialized);
                TextWidgets.text(StringLookup.string(com.calnerex.app.R.string.home2_recent, composer), null, palette.textMuted,
                        TextUnits.sp(12), null, 0L, null, 0L, 0, false, 0, 0, null, composer, 24576, 0, 262122);
                // This inner group wraps the loop, so the number of chips can change between runs.
                composer.startReplaceGroup(1435802170);
                // Each recent server gets its own chip and its own cached ConnectAction;
                // rememberedValue is read once per chip, so the slot positions follow the list
                // order and length.
                for (Server recent : (List<Server>) recentServers) {
                    LayoutModifier recentBackground = HomeWidgets.background(Clipping.clip(modifier, RoundedShapes.of(20.0F)),
                            palette.surface, rectangleShape);
                    // Same inputs as the main button's action, plus the server instance, so a
                    // chip's action is rebuilt when a different server lands at that position.
                    boolean recentChanged = composer.changedInstance(scope) | composer.changedInstance(context)
                            | composer.changed(onConnectRequest) | composer.changedInstance(vpnConnector)
                            | composer.changedInstance(permissionLauncher) | composer.changed(onOpenServers)
                            | composer.changed(vpnConfig) | composer.changedInstance(recent);
                    Object recentAction = composer.rememberedValue();
                    if (recentChanged || recentAction == empty) {
                        // This ConnectAction takes the recent server as its first argument, so it
                        // targets that server rather than the current one.
                        recentAction = new ConnectAction(recent, scope, context, onConnectRequest, vpnConnector, connectState,
                                permissionLauncher, onOpenServers, messageHost, vpnConfig, permissionPending);
                        composer.updateRememberedValue(recentAction);
                    }
                    LayoutModifier recentChipModifier = Paddings.padding(
                            Clickables.clickable(recentBackground, false, null, (Callback) recentAction, 15), 4.0F, 4.0F, 10.0F,
                            4.0F);
                    RowPolicy recentChipPolicy = RowLayout.measurePolicy(arrangementStart, centerVertically, composer, 48);
                    int recentChipKeyHash = Long.hashCode(composer.compoundKeyHash);
                    LocalValues recentChipLocals = composer.currentLocals();
                    LayoutModifier recentChipMaterialized = UiSupport.materialize(composer, recentChipModifier);
                    composer.startNode();
                    if (composer.inserting) {
                        composer.createNode(nodeFactory);
                    } else {
                        composer.useNode();
                    }
                    NodeUpdater.set(setMeasurePolicy, composer, recentChipPolicy);
                    NodeUpdater.set(setLocalMap, composer, recentChipLocals);
                    KeyHashUpdater.apply(recentChipKeyHash, composer, setCompositeKeyHash, composer);
                    NodeUpdater.set(setModifier, composer, recentChipMaterialized);
                    AppWidgets.flagIcon(recent.getIcon(), 22.0F, composer, 48);
                    Spacers.spacer(composer, Sizing.width(modifier, 6.0F));
                    String country = recent.getCountry();
                    long countryColor = palette.textPrimary;
                    long countrySize = TextUnits.sp(12);
                    // The country name is capped at 140 width.
                    TextWidgets.text(country, Sizing.widthInMax(modifier, 140.0F, 1), countryColor, countrySize, null, 0L, null,
                            0L, 2, false, 1, 0, null, composer, 24624, 24960, 241640);
                    // Closes this chip's row node before the next server's chip starts.
                    composer.end(true);
                }
                // Closes, in order, the loop group, the recent row node and the recent replace
                // group.
                composer.end(false);
                composer.end(true);
                composer.end(false);
            } else {
                composer.startReplaceGroup(-1194316102);
                composer.end(false);
            }
            // Connection stats fade and expand in while connected
            EnterAnimation fadeIn = Transitions.fadeIn(null, 3);
            Map enterThresholds = ThresholdMaps.map;
            SpringConfig enterSpring = AnimationSpecs.spring(0.0F, 400.0F, new PackedIntSize(4294967297L), 1);
            VerticalAlignment enterFrom = Alignments.bottom;
            // enterFrom is bottom, so equals(top) is false, the next test is true, and the
            // alignment resolves to bottomCenter.
            PlaneAlignment enterAlignment = enterFrom.equals(Alignments.top) ? Alignments.topCenter
                    : enterFrom.equals(enterFrom) ? Alignments.bottomCenter : Alignments.center;
            SizeLambda enterSize = new SizeLambda(1, (byte) 13);
            Object enterNone = EnterAnimation.NONE;
            // The size change anchors at bottom-centre and uses a spring built with 400.0F, so the
            // stats grow from their bottom edge.
            SizeChange enterChange = new SizeChange(enterAlignment, enterSize, enterSpring, true);
            TransitionSpec enterSpec = new TransitionSpec(null, enterChange, null, null, 123);
            // Enter combines the fade-in with the size change through plus.
            EnterAnimation enter = fadeIn.plus(new EnterAnimation(enterSpec));
            ExitAnimation fadeOut = Transitions.fadeOut(null, 3);
            Map exitThresholds = ThresholdMaps.map;
            SpringConfig exitSpring = AnimationSpecs.spring(0.0F, 400.0F, new PackedIntSize(4294967297L), 1);
            VerticalAlignment exitTo = Alignments.bottom;
            PlaneAlignment exitAlignment = exitTo.equals(Alignments.top) ? Alignments.topCenter
                    : exitTo.equals(exitTo) ? Alignments.bottomCenter : Alignments.center;
            SizeLambda exitSize = new SizeLambda(1, (byte) 14);
            Object exitNone = ExitAnimation.NONE;
            SizeChange exitChange = new SizeChange(exitAlignment, exitSize, exitSpring, true);
            TransitionSpec exitSpec = new TransitionSpec(null, exitChange, null, null, 123);
            // Visibility follows the isConnected snapshot, not vpnStatus; the stats content is
            // remembered with the server, timer and traffic states.
            VisibilityAnimations.animated(isConnected, null, enter, fadeOut.plus(new ExitAnimation(exitSpec)), null,
                    ComposableLambdas.remember(-1869464880,
                            new ConnectionStatsContent(server, elapsedTimer, rxBytes, txBytes, rxRate, txRate, (byte) 0),
                            composer),
                    composer, 1600518);
            // The info panel is shown in every state.
            HomeWidgets.infoPanel(LayoutShortcuts.spacedFullWidth(modifier, 16.0F, composer, modifier, 1.0F), composer, 6);
            // Quick actions
            LayoutModifier actionsModifier = LayoutShortcuts.spacedFullWidth(modifier, 12.0F, composer, modifier, 1.0F);
            MultiLambda actionsAlignment = new MultiLambda((byte) 10);
            RowPolicy actionsPolicy = RowLayout.measurePolicy(new SpacedArrangement(10.0F, actionsAlignment), Alignments.top,
                    composer, 6);
            int actionsKeyHash = Long.hashCode(composer.compoundKeyHash);
            LocalValues actionsLocals = composer.currentLocals();
            LayoutModifier actionsMaterialized = UiSupport.materialize(composer, actionsModifier);
            composer.startNode();
            if (composer.inserting) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            NodeUpdater.set(setMeasurePolicy, composer, actionsPolicy);
            NodeUpdater.set(setLocalMap, composer, actionsLocals);
            KeyHashUpdater.apply(actionsKeyHash, composer, setCompositeKeyHash, composer);
            NodeUpdater.set(setModifier, composer, actionsMaterialized);
            HomeWidgets.quickAction(SpeedIcons.speed(), StringLookup.string(com.calnerex.app.R.string.speed_title, composer),
                    onOpenSpeedTest, QuickActionDefaults.style(), composer, 0);
            HomeWidgets.quickAction(UiUtils.inviteIcon(), StringLookup.string(com.calnerex.app.R.string.home2_qa_invite, composer),
                    onOpenInvite, QuickActionDefaults.style(), composer, 0);
            HomeWidgets.quickAction(UiSupport.splitIcon(), StringLookup.string(com.calnerex.app.R.string.home2_qa_split, composer),
                    onOpenSplitTunnel, QuickActionDefaults.style(), composer, 0);
            // Closes the quick-actions row node.
            composer.end(true);
            // Rewards card, hidden for premium users outside an active trial
            rewards: {
                // A premium user reaches the card check below only while a trial is active and not
                // consumed; otherwise nothing is shown.
                if ((Boolean) isPremium.getValue()) {
                    List trialEntries = TrialInfo.entries;
                    if (TrialInfo.consumed || !TrialInfo.isActive()) {
                        composer.startReplaceGroup(-1190989926);
                        composer.end(false);
                        break rewards;
                    }
                }
                // The card shows when the user is signed out, or when signed in and a rewards
                // status has loaded; a signed-in user whose status is still null sees nothing.
                if ((com.google.firebase.auth.FirebaseUser) accountState.getValue() == null || (RewardsStatus) rewardsStatus.getValue() != null) {
                    composer.startReplaceGroup(-1192384337);
                    // The busy flag is created once as a mutable false state and then reused; it
                    // goes both to the card and to RewardAction.
                    Object busyValue = composer.rememberedValue();
                    if (busyValue == empty) {
                        busyValue = StateFactory.mutableStateOf(Boolean.FALSE);
                        composer.updateRememberedValue(busyValue);
                    }
                    ObservableState busyState = (MutableValueState) busyValue;
                    RewardsStatus status = (RewardsStatus) rewardsStatus.getValue();
                    // Without a status, the added-reward message is built with an hours label for
                    // 1.
                    String addedText = StringLookup.formatted(com.calnerex.app.R.string.reward_added,
                            new Object[]{HomeWidgets.hoursLabel(status != null ? status.getNextRewardHours() : 1, composer)},
                            composer);
                    String alreadyText = StringLookup.string(com.calnerex.app.R.string.reward_already, composer);
                    String failedText = StringLookup.string(com.calnerex.app.R.string.reward_failed, composer);
                    Spacers.spacer(composer, Sizing.height(modifier, 12.0F));
                    boolean signedIn = (com.google.firebase.auth.FirebaseUser) accountState.getValue() != null;
                    RewardsStatus currentStatus = (RewardsStatus) rewardsStatus.getValue();
                    boolean busy = (Boolean) busyState.getValue();
                    // The reward handler is rebuilt when the scope, the context or any of the
                    // three message texts changes, or when the slot is empty.
                    boolean rewardChanged = composer.changedInstance(scope) | composer.changedInstance(context)
                            | composer.changed(addedText) | composer.changed(alreadyText) | composer.changed(failedText);
                    Object rewardAction = composer.rememberedValue();
                    if (rewardChanged || rewardAction == empty) {
                        rewardAction = new RewardAction(scope, busyState, context, addedText, alreadyText, failedText, (byte) 0);
                        composer.updateRememberedValue(rewardAction);
                    }
                    // The card gets signedIn, the current status and the busy flag; the account
                    // callback and the reward action serve as its two handlers.
                    HomeWidgets.rewardCard(signedIn, currentStatus, busy, onOpenAccount, (Callback) rewardAction, composer,
                            0);
                    composer.end(false);
                } else {
                    // Same group key as the premium-hidden path above, so both hidden cases look
                    // alike to the composer.
                    composer.startReplaceGroup(-1190989926);
                    composer.end(false);
                }
            }
            // TrialInfo is read again only when isPremium changes or the slot is empty; otherwise
            // the cached Boolean decides which card follows.
            boolean premiumChanged = composer.changedFlag((Boolean) isPremium.getValue());
            Object trialVisible = composer.rememberedValue();
            if (premiumChanged || trialVisible == empty) {
                List trialEntries = TrialInfo.entries;
                trialVisible = !TrialInfo.consumed && TrialInfo.isActive();
                composer.updateRememberedValue(trialVisible);
            }
            if ((Boolean) trialVisible) {
                composer.startReplaceGroup(-1190840630);
                // Whole days left in the trial, never shown below one
                int daysLeft = (int) ((TrialInfo.endTimeMillis() - System.currentTimeMillis()) / 86400000L + 1L);
                int shownDays = daysLeft < 1 ? 1 : daysLeft;
                LayoutModifier trialModifier = LayoutShortcuts.spacedFullWidth(modifier, 12.0F, composer, modifier, 1.0F);
                Set stableSet = StableSets.values;
                // The trial card opens invite on click and shows the clamped day count.
                AppWidgets.card(trialModifier, true, 0.0F, onOpenInvite,
                        ComposableLambdas.remember(-567557435, new TrialDaysContent(palette, shownDays), composer), composer,
                        24630, 4);
                composer.end(false);
            } else if (!(Boolean) isPremium.getValue()) {
                composer.startReplaceGroup(-1189529764);
                Set stableSet = StableSets.values;
                AppWidgets.card(LayoutShortcuts.spacedFullWidth(modifier, 12.0F, composer, modifier, 1.0F), true, 0.0F,
                        onOpenInvite, ComposableLambdas.remember(1807576252, new PaletteContent(palette, (byte) 1), composer),
                        composer, 24630, 4);
                composer.end(false);
            } else {
                // A premium user without an active trial gets no card here.
                composer.startReplaceGroup(-1188178598);
                composer.end(false);
            }
            // The footer always closes the column.
            FooterSection.render(LayoutShortcuts.spacedFullWidth(modifier, 12.0F, composer, modifier, 1.0F), composer, 6);
            // Closes the outer column node opened at the start of the body.
            composer.end(true);
        } else {
            composer.skipToGroupEnd();
        }
        // This value is returned whether the body ran or was skipped.
        return UnitValue.INSTANCE;
    }
}
