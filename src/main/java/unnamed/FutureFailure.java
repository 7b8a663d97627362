/*
 * Wraps the Throwable that failed a future. FALLBACK_INSTANCE is one shared failure, built once
 * when the class loads, that carries a throwable with no stack trace.
 */
package unnamed;

import java.util.Objects;

public final class FutureFailure {
    public static final FutureFailure FALLBACK_INSTANCE;
    public final Throwable cause;

    static {
        FALLBACK_INSTANCE = new FutureFailure(new NoStackTraceThrowable("Failure occurred while trying to finish a future."));
    }

    public FutureFailure(Throwable cause) {
        boolean flag = AbstractResolvableFuture.GENERATE_CANCELLATION_CAUSES;
        // A null cause throws NullPointerException before the field is set.
        Objects.requireNonNull(cause);
        this.cause = cause;
    }
}
