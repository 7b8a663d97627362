/*
 * Producer that, when invoked, passes the stored int, boxed as an Integer, to the stored callback
 * and returns Unit, discarding the callback's result.
 */
package unnamed;

import kotlin.Unit;

public final class IntActionTask implements Producer {
    public final byte variant;

    public final Callback action;

    public final int argument;

    public IntActionTask(Callback callback, int argument, byte variant) {
        this.variant = variant;
        this.action = callback;
        this.argument = argument;
    }

    @Override
    public final Object invoke() {
        int n = argument;
        this.action.invoke(Integer.valueOf(n));
        return Unit.INSTANCE;
    }
}
