/*
 * A pointer input handler that, for each scope it receives, runs the stored gesture and block
 * inside a fresh coroutine scope.
 */
package unnamed;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class PointerInputHandler implements PointerInputEventHandler {
    public final PointerGesture gesture;
    public final GestureBlock block;

    public PointerInputHandler(PointerGesture gesture, GestureBlock block) {
        this.gesture = gesture;
        this.block = block;
    }

    @Override
    public final Object invoke(PointerInputScope scope, Continuation continuation) {
        GestureBlock block = this.block;
        PointerGesture gesture = this.gesture;
        Object result = PointerScopes.coroutineScope(
                new GestureScopeBlock(scope, gesture, block, null),
                continuation);
        // COROUTINE_SUSPENDED is passed through so the caller waits. Any completed result is
        // replaced with Unit, because the handler yields no value of its own.
        return result == CoroutineSingletons.COROUTINE_SUSPENDED
                ? result
                : Unit.INSTANCE;
    }
}
