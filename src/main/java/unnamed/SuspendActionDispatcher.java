/*
 * Collects emitted values and routes each to one of five behaviors chosen by mode, casting target
 * to a different type in each. The behaviors are: starting stylus handwriting, tracking active
 * hover, focus and press interactions, requesting focus, storing a float, and refreshing a quick
 * settings tile from a VPN state. Each branch returns Unit, except when the focus request
 * suspends.
 */
package unnamed;

import android.graphics.drawable.Icon;
import android.os.Build;
import android.service.quicksettings.Tile;
import android.view.View;

import com.calnerex.app.R;
import androidx.compose.runtime.snapshots.SnapshotStateList;

import com.calnerex.app.vpn.VpnTileService;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.FlowCollector;

public final class SuspendActionDispatcher implements FlowCollector {
    public final byte mode;
    public final Object target;

    public SuspendActionDispatcher(Object target, byte mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        switch (mode) {
            case 0 -> {
                ComposeInputMethodManagerImpl manager = (ComposeInputMethodManagerImpl) target;
                // Stylus handwriting is started only from API 34 on. On older versions the call is
                // skipped, and the emitted value is never read in this mode.
                if (Build.VERSION.SDK_INT < 34) {
                    return Unit.INSTANCE;
                }
                manager.requireImm().startStylusHandwriting((View) manager.view);
                return Unit.INSTANCE;
            }
            case 1 -> {
                Interaction interaction = (Interaction) value;
                SnapshotStateList interactions = (SnapshotStateList) target;
                // The list holds only interactions that are still active. Each start event adds
                // itself, while its end event removes the start it points to, not itself. For
                // example, Press followed by Release leaves the list as it was. Any other
                // interaction type is ignored.
                if (interaction instanceof HoverInteraction.Enter) {
                    interactions.add(interaction);
                } else if (interaction instanceof HoverInteraction.Exit) {
                    interactions.remove(((HoverInteraction.Exit) interaction).enter);
                } else if (interaction instanceof FocusInteraction.Focus) {
                    interactions.add(interaction);
                } else if (interaction instanceof FocusInteraction.Unfocus) {
                    interactions.remove(((FocusInteraction.Unfocus) interaction).focus);
                } else if (interaction instanceof PressInteraction.Press) {
                    interactions.add(interaction);
                } else if (interaction instanceof PressInteraction.Release) {
                    interactions.remove(((PressInteraction.Release) interaction).press);
                } else if (interaction instanceof PressInteraction.Cancel) {
                    interactions.remove(((PressInteraction.Cancel) interaction).press);
                }
                return Unit.INSTANCE;
            }
            case 2 -> {
                FocusRequestNode node = (FocusRequestNode) target;
                // Focus is requested only when the owner's current state is not NoFocus. A
                // suspended request is returned, so the collector waits for it.
                if (!(node.focusOwner.current() instanceof NoFocus)) {
                    Object result = node.requestFocus(true, continuation);
                    if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
                        return result;
                    }
                }

                return Unit.INSTANCE;
            }
            case 3 -> {
                ((FloatValueTarget) target).sink.set(((Number) value).floatValue());
                return Unit.INSTANCE;
            }
            default -> {
                VpnState state = (VpnState) value;
                VpnTileService service = (VpnTileService) target;
                Tile tile = service.getQsTile();
                // getQsTile may return null, and then no tile update happens at all.
                if (tile != null) {
                    tile.setIcon(Icon.createWithResource(service, R.drawable.ic_shield));
                    tile.setLabel(service.getString(R.string.app_name));

                    int ordinal = state.ordinal();
                    // Ordinal 0 maps to inactive and 2 to active. Every other ordinal, such as 1
                    // or 3, maps to unavailable.
                    tile.setState(ordinal == 0 ? Tile.STATE_INACTIVE : ordinal == 2 ? Tile.STATE_ACTIVE : Tile.STATE_UNAVAILABLE);

                    // Subtitles are set only from API 29 (Q). Ordinals 0 to 3 each map to a
                    // string, and any other ordinal throws NoWhenBranchMatchedException.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        int subtitle;
                        switch (state.ordinal()) {
                            case 0 -> subtitle = R.string.home2_not_connected;
                            case 1 -> subtitle = R.string.home2_connecting;
                            case 2 -> subtitle = R.string.home2_protected;
                            case 3 -> subtitle = R.string.home2_disconnecting;
                            default -> {
                                throw new NoWhenBranchMatchedException();
                            }
                        }
                        tile.setSubtitle(service.getString(subtitle));
                    }
                    // updateTile sends the icon, label, state and subtitle set above to the system
                    // tile.
                    tile.updateTile();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
