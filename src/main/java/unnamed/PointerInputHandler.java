package unnamed;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;

import kotlin.Unit;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class PointerInputHandler implements PointerInputEventHandler {
    public final tm3 gesture;
    public final xn3 block;

    public PointerInputHandler(tm3 gesture, xn3 block) {
        this.gesture = gesture;
        this.block = block;
    }

    @Override
    public final Object invoke(cp2 scope, z90 continuation) {
        xn3 block = this.block;
        tm3 gesture = this.gesture;
        Object result = bg1.n(
                new ra0(scope, gesture, block, null),
                continuation);
        return result == CoroutineSingletons.COROUTINE_SUSPENDED
                ? result
                : Unit.INSTANCE;
    }
}
