package unnamed;

import java.util.Objects;

public final class Failure2 {
    public final Throwable cause;

    static {
        new Failure2(new h0("Failure occurred while trying to finish a future.", (byte) 1));
    }

    public Failure2(Throwable cause) {
        boolean flag = j1.d;
        // A null cause throws NullPointerException before the field is set.
        Objects.requireNonNull(cause);
        this.cause = cause;
    }
}
