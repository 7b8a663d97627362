package unnamed;

import java.util.concurrent.CancellationException;

public final class TypedCancellationException extends CancellationException {
    public final byte type;

    public TypedCancellationException(String message, byte type) {
        super(message);
        this.type = type;
        // The super constructor filled the trace while type was still 0.
        fillInStackTrace();
    }

    /**
     * Type 0 gets an empty trace and any other type gets StackTraces.EMPTY. Because super is never called, no
     * stack walk is captured.
     */
    @Override // java.lang.Throwable
    public final Throwable fillInStackTrace() {
        switch (this.type) {
            case 0:
                setStackTrace(new StackTraceElement[0]);
                return this;
            default:
                setStackTrace(StackTraces.EMPTY);
                return this;
        }
    }
}
