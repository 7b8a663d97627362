/*
 * Callback that, when invoked with a Throwable, cancels the held CancellationSignal and returns
 * Unit.
 */
package unnamed;

import android.os.CancellationSignal;

import kotlin.Unit;

public final class CancelOnErrorAction implements Callback {
    public final byte variant;

    public final CancellationSignal signal;

    public CancelOnErrorAction(CancellationSignal cancellationSignal, byte variant) {
        this.variant = variant;
        this.signal = cancellationSignal;
    }

    @Override
    public final Object invoke(Object object) {
        // The cast throws ClassCastException for a non-null argument that is not a Throwable;
        // otherwise the value goes unused.
        Throwable it = (Throwable) object;
        this.signal.cancel();
        return Unit.INSTANCE;
    }
}
