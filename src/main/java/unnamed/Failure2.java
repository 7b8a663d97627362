package unnamed;

import java.util.Objects;

public final class Failure2 {
    public static final Failure2 FALLBACK_INSTANCE;
    public final Throwable cause;

    static {
        FALLBACK_INSTANCE = new Failure2(new NoStackTraceThrowable("Failure occurred while trying to finish a future."));
    }

    public Failure2(Throwable cause) {
        boolean flag = AbstractResolvableFuture.GENERATE_CANCELLATION_CAUSES;
        // A null cause throws NullPointerException before the field is set.
        Objects.requireNonNull(cause);
        this.cause = cause;
    }
}
