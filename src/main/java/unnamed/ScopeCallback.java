/*
 * Reacts to a sheet request in one of two ways picked by the constructor: both constructors take
 * the same arguments, and only their order decides the variant. Variant 0 asks confirmChange
 * whether Hidden is allowed and, if so, launches a sheet task whose completion handler receives
 * onDone; variant 1 acts on the sheet's current position.
 */
package unnamed;

import kotlin.Unit;

public final class ScopeCallback implements SimpleAction {
    public final byte variant;
    public final TaskScope scope;
    public final SimpleAction onDone;
    public final SheetHolder holder;

    public ScopeCallback(SheetHolder holder, TaskScope scope, SimpleAction onDone) {
        this.variant = (byte) 0;
        this.holder = holder;
        this.scope = scope;
        this.onDone = onDone;
    }

    public ScopeCallback(SheetHolder holder, SimpleAction onDone, TaskScope scope) {
        this.variant = (byte) 1;
        this.holder = holder;
        this.onDone = onDone;
        this.scope = scope;
    }

    @Override
    public final Object invoke() {
        int kind = this.variant;
        Unit unit = Unit.INSTANCE;
        TaskScope scope = this.scope;
        SimpleAction onDone = this.onDone;
        SheetHolder holder = this.holder;
        switch (kind) {
            case 0:
                // If confirmChange refuses Hidden, nothing is launched and onDone is not called.
                if (((Boolean) holder.anchoredState.confirmChange.invoke(SheetPosition.Hidden)).booleanValue()) {
                    CoroutineLauncher.launch(scope, null, new SheetTask(holder, null, (byte) 3), 3).invokeOnCompletion(new SheetCompletionHandler(holder, onDone, (byte) 0));
                }
                return unit;
            default:
                // Position ordinal 1 calls onDone at once; ordinal 2 and every other position
                // launch sheet tasks 4 and 5 without passing onDone.
                switch (((SheetPosition) holder.anchoredState.currentValue.getValue()).ordinal()) {
                    case 1:
                        onDone.invoke();
                        break;
                    case 2:
                        CoroutineLauncher.launch(scope, null, new SheetTask(holder, null, (byte) 4), 3);
                        break;
                    default:
                        CoroutineLauncher.launch(scope, null, new SheetTask(holder, null, (byte) 5), 3);
                        break;
                }
                return unit;
        }
    }
}
