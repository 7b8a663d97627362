package unnamed;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;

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
        Object result = PointerScopes.coroutineScope(
                new ra0(scope, gesture, block, null),
                continuation);
        return result == mb0.COROUTINE_SUSPENDED
                ? result
                : dx3.a;
    }
}
