package unnamed;

import android.graphics.drawable.Icon;
import android.os.Build;
import android.service.quicksettings.Tile;
import android.view.View;

import com.calnerex.app.R;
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
                ri1 ri = (ri1) target;
                if (Build.VERSION.SDK_INT < 34) {
                    return Unit.INSTANCE;
                }
                ri.v().startStylusHandwriting((View) ri.b);
                return Unit.INSTANCE;
            }
            case 1 -> {
                hk1 interaction = (hk1) value;
                se3 interactions = (se3) target;
                if (interaction instanceof me1) {
                    interactions.add(interaction);
                } else if (interaction instanceof ne1) {
                    interactions.remove(((ne1) interaction).a);
                } else if (interaction instanceof l01) {
                    interactions.add(interaction);
                } else if (interaction instanceof m01) {
                    interactions.remove(((m01) interaction).a);
                } else if (interaction instanceof ar2) {
                    interactions.add(interaction);
                } else if (interaction instanceof br2) {
                    interactions.remove(((br2) interaction).a);
                } else if (interaction instanceof zq2) {
                    interactions.remove(((zq2) interaction).a);
                }
                return Unit.INSTANCE;
            }
            case 2 -> {
                fh0 fh = (fh0) target;
                if (!(fh.h_2.q() instanceof yx0)) {
                    Object result = fh.g(true, continuation);
                    if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
                        return result;
                    }
                }

                return Unit.INSTANCE;
            }
            case 3 -> {
                ((h62) target).c.h(((Number) value).floatValue());
                return Unit.INSTANCE;
            }
            default -> {
                VpnState state = (VpnState) value;
                VpnTileService service = (VpnTileService) target;
                Tile tile = service.getQsTile();
                if (tile != null) {
                    tile.setIcon(Icon.createWithResource(service, R.drawable.ic_shield));
                    tile.setLabel(service.getString(R.string.app_name));

                    int ordinal = state.ordinal();
                    tile.setState(ordinal == 0 ? Tile.STATE_INACTIVE : ordinal == 2 ? Tile.STATE_ACTIVE : Tile.STATE_UNAVAILABLE);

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
                    tile.updateTile();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
