/*
 * Packs three unrelated callbacks into one Callback class, with mode choosing the behavior when
 * invoke runs. Mode 0 fills a NavGraphBuilder with the app's routes, each wrapped in a
 * ComposableLambda over the stored state. Mode 1 writes accessibility actions for a bottom sheet
 * into a SemanticsConfig. Any other mode, which the third constructor sets to 2, turns an
 * AnimatedContentTransitionScope into a ContentTransform. Its level is tracked per back stack
 * entry id in a shared MutableObjectFloatMap, and it rises by one on forward moves and falls by
 * one on pops.
 */
package unnamed;

import android.content.Context;

import androidx.compose.animation.core.Transition;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.CoroutineScope;

import kotlin.reflect.KProperty;

public final class LambdaBlock implements Callback {
    /**
     * Six slots typed as Object. Each constructor puts its arguments in fixed slots, and invoke
     * casts them back for the matching mode, so both sides must change together.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Object fifth;
    public final Object sixth;
    /**
     * In mode 0 this is passed to HomeRouteContent. In mode 1 it gates every semantics action. In
     * mode 2 a true value lowers the level instead of raising it.
     */
    public final boolean flag;
    /**
     * Fixed by the constructor to 0, 1 or 2. invoke treats any value other than 0 and 1 as mode 2.
     */
    public final byte mode;

    /**
     * Mode 0 stores connectionState in fourth, serverState in fifth and vpnController in sixth,
     * which is the slot order invoke reads them back from.
     */
    public LambdaBlock(NavHostController appState, Context context, PermissionLauncher model, boolean z, MutableValueState connectionState, VpnController vpnController, MutableValueState serverState) {
        mode = 0;
        first = appState;
        second = context;
        third = model;
        flag = z;
        fourth = connectionState;
        sixth = vpnController;
        fifth = serverState;
    }

    /**
     * Mode 1: the three strings become the labels of the dismiss, expand and collapse actions, in
     * that order.
     */
    public LambdaBlock(boolean z, SheetState containerState, String str, String str2, String str3, Function0 action, CoroutineScope scope) {
        this.mode = 1;
        this.flag = z;
        this.first = containerState;
        this.second = str;
        this.third = str2;
        this.fourth = str3;
        this.fifth = action;
        this.sixth = scope;
    }

    /**
     * Mode 2: callback, callback2 and callback3 produce the enter transition, the exit transition
     * and the size transform for a scope. keys holds the list of entries that get the tracked
     * transform.
     */
    public LambdaBlock(MutableObjectFloatMap valueMap, ComposeNavigator state, boolean z, Callback callback, Callback callback2, Callback callback3, ReadableState keys) {
        mode = 2;
        first = valueMap;
        second = state;
        flag = z;
        third = callback;
        fourth = callback2;
        fifth = callback3;
        sixth = keys;
    }

    @Override // unnamed.Callback
    public Object invoke(Object target) {
        // All fields are copied to locals first, and each case then casts only the slots its mode
        // filled.
        byte b = this.mode;
        Unit unit = Unit.INSTANCE;
        Object obj = this.sixth;
        Object obj2 = this.fifth;
        Object obj3 = this.fourth;
        Object obj4 = this.third;
        Object obj5 = this.second;
        boolean z = this.flag;
        Object obj6 = this.first;
        switch (b) {
            case 0:
                NavGraphBuilder NavHost = (NavGraphBuilder) target;
                NavHostController appState = (NavHostController) obj6;
                Context context = (Context) obj5;
                PermissionLauncher model = (PermissionLauncher) obj4;
                MutableValueState connectionState = (MutableValueState) obj3;
                VpnController vpnController = (VpnController) obj;
                MutableValueState serverState = (MutableValueState) obj2;
                // Each route name gets its own ComposableLambda. Routes that need only appState
                // share RouteContent and differ by the byte given to it, while settings, profile
                // and language also take the context.
                NavGraphBuilderKt.composable(NavHost, "onboarding", new ComposableLambda(160075133, true, new RouteContent(appState, (byte) 0)));
                NavGraphBuilderKt.composable(NavHost, "home", new ComposableLambda(1931964454, true, new HomeRouteContent(context, appState, model, z, connectionState)));
                NavGraphBuilderKt.composable(NavHost, "server_list", new ComposableLambda(-108710651, true, new ServerListRouteContent(appState, vpnController, serverState)));
                NavGraphBuilderKt.composable(NavHost, "server_detail", new ComposableLambda(2145581540, true, new ServerDetailRouteContent(appState, model, serverState, connectionState)));
                NavGraphBuilderKt.composable(NavHost, "statistics", new ComposableLambda(104906435, true, new RouteContent(appState, (byte) 5)));
                NavGraphBuilderKt.composable(NavHost, "invite", new ComposableLambda(-1935768670, true, new RouteContent(appState, (byte) 6)));
                NavGraphBuilderKt.composable(NavHost, "split_tunnel", new ComposableLambda(318523521, true, new RouteContent(appState, (byte) 7)));
                NavGraphBuilderKt.composable(NavHost, "speed_test", new ComposableLambda(-1722151584, true, new RouteContent(appState, (byte) 8)));
                NavGraphBuilderKt.composable(NavHost, "report", new ComposableLambda(532140607, true, new RouteContent(appState, (byte) 9)));
                NavGraphBuilderKt.composable(NavHost, "settings", new ComposableLambda(-1508534498, true, new ContextRouteContent(appState, context, (byte) 2)));
                NavGraphBuilderKt.composable(NavHost, "profile", new ComposableLambda(1962382770, true, new ContextRouteContent(appState, context, (byte) 0)));
                NavGraphBuilderKt.composable(NavHost, "history", new ComposableLambda(-78292335, true, new RouteContent(appState, (byte) 1)));
                NavGraphBuilderKt.composable(NavHost, "security", new ComposableLambda(-2118967440, true, new RouteContent(appState, (byte) 2)));
                NavGraphBuilderKt.composable(NavHost, "notifications", new ComposableLambda(135324751, true, new RouteContent(appState, (byte) 3)));
                NavGraphBuilderKt.composable(NavHost, "sign_in", new ComposableLambda(-1905350354, true, new RouteContent(appState, (byte) 4)));
                NavGraphBuilderKt.composable(NavHost, "language", new ComposableLambda(348941837, true, new ContextRouteContent(context, appState)));
                // The NavGraphBuilder is changed in place, and the returned Unit carries no data.
                return unit;
            case 1:
                SemanticsConfig semantics = (SemanticsConfig) target;
                SheetState containerState = (SheetState) obj6;
                // The draggable state is read before the flag check, so containerState is
                // dereferenced even when no action gets added.
                AnchoredDraggableState sheetState = containerState.anchoredDraggableState;
                String persistencyUUID = (String) obj5;
                String storageUUID = (String) obj4;
                String networkUUID = (String) obj3;
                Function0 vibrate = (Function0) obj2;
                CoroutineScope coroutineScope = (CoroutineScope) obj;
                // No actions are added when z is false. Otherwise the dismiss action is always
                // added, plus at most one of expand and collapse.
                if (z) {
                    // Dismiss runs vibrate through InvokeActionLambda and is labeled with the
                    // first string.
                    InvokeActionLambda action = new InvokeActionLambda(vibrate, (byte) 2);
                    KProperty[] properties = SemanticsPropertiesKt.delegatedProperties;
                    semantics.set(SemanticsActions.dismiss, new AccessibilityAction(persistencyUUID, action));
                    SheetValue value = (SheetValue) sheetState.currentValue.getValue();
                    SheetValue partiallyExpanded = SheetValue.PartiallyExpanded;
                    // expand is added when the sheet is currently PartiallyExpanded. collapse is added
                    // only when it is not, yet PartiallyExpanded is still among the sheet's
                    // anchors.
                    if (value == partiallyExpanded) {
                        semantics.set(SemanticsActions.expand, new AccessibilityAction(storageUUID, new ExpandSheetLambda(containerState, coroutineScope, containerState, (byte) 13)));
                    } else if (sheetState.getAnchors().positions.containsKey(partiallyExpanded)) {
                        semantics.set(SemanticsActions.collapse, new AccessibilityAction(networkUUID, new PairActionLambda(containerState, coroutineScope, (byte) 14)));
                    }
                }
                return unit;
            default:
                // The map is shared state: each call reads the level stored under the initial
                // entry's id and writes one under the target's id, so consecutive transitions
                // chain their levels.
                MutableObjectFloatMap valueMap = (MutableObjectFloatMap) obj6;
                ComposeNavigator navigator = (ComposeNavigator) obj5;
                Callback distance = (Callback) obj4;
                Callback radius = (Callback) obj3;
                Callback weight = (Callback) obj2;
                ReadableState shouldSolve = (ReadableState) obj;
                Transition.Segment key = (AnimatedContentTransitionScope) target;
                float level = 0.0f;
                // Keys whose initial state is absent from the shouldSolve list take the fallback below, with
                // level 0.
                if (((List) shouldSolve.getValue()).contains(key.getInitialState())) {
                    String referenceUUID = ((NavBackStackEntry) key.getInitialState()).id;
                    // findKeyIndex gives a negative index for a missing id. In that case the id is
                    // recorded with 0 and the level stays 0.
                    int i = valueMap.findKeyIndex(referenceUUID);
                    if (i >= 0) {
                        level = valueMap.values[i];
                    } else {
                        valueMap.set(referenceUUID, 0.0f);
                    }
                    // The level changes only when the target and initial entries have different ids. For
                    // example, with 2.0 stored under the initial id, isPop false and z false,
                    // the target id gets 3.0. If either is true, it gets 1.0 instead.
                    if (!((NavBackStackEntry) key.getTargetState()).id.equals(((NavBackStackEntry) key.getInitialState()).id)) {
                        if (!((Boolean) navigator.isPop.getValue()) && !z) {
                            level += 1.0f;
                        } else {
                            level -= 1.0f;
                        }
                    }
                    // Written even when unchanged, so the target id always holds the level used for this
                    // key.
                    valueMap.set(((NavBackStackEntry) key.getTargetState()).id, level);
                    // The three callbacks are invoked with the same scope, in the order enter,
                    // exit, size.
                    return new ContentTransform((EnterTransition) distance.invoke(key), (ExitTransition) radius.invoke(key), level, (SizeTransform) weight.invoke(key));
                }
                // The fallback uses no enter or exit animation, level 0 and a new SizeTransform
                // built from DefaultSizeAnimationSpec.instance, and leaves the map untouched.
                EnterTransition enter = EnterTransition.None;
                ExitTransition exit = ExitTransition.None;
                weight.invoke(key);
                return new ContentTransform(enter, exit, 0.0f, new SizeTransform(DefaultSizeAnimationSpec.instance));
        }
    }
}
