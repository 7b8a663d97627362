package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

public final class ResultFuture extends o0 {
    /**
     * Completes this future with the given value; a null value is stored as the null sentinel.
     *
     * @param value the value to be set as the result of this Future.
     * @return true if this future was not yet completed and now holds the value.
     */
    public final boolean trySetValue(Object value) {
        Object valueToSet = value == null ? o0.g : value;
        if (f.i(this, null, valueToSet)) {
            o0.c(this);
            return true;
        }
        return false;
    }

    /**
     * Completes this future as failed with the given Throwable.
     *
     * @param throwable the exception to be used to fail this future.
     * @return true if this future was not yet completed and now holds the failure.
     */
    public final boolean trySetException(Throwable throwable) {
        i0 failure = new i0(throwable);

        if (f.i(this, null, failure)) {
            o0.c(this);
            return true;
        }
        return false;
    }

    /**
     * Links this future to the given one: it completes with the given future's result once that is
     * done, and the given future is cancelled if this future was already cancelled.
     *
     * @param future The non-null future to link to this future.
     * @return true if the Future was successfully linked.
     */
    public final boolean setFuture(ListenableFuture future) {
        future.getClass();
        Object localValue = a;

        if (localValue == null) {
            if (future.isDone()) {
                Object obj = o0.f(future);
                if (f.i(this, null, obj)) {
                    o0.c(this);
                    return true;
                }
                return false;
            }
            l0 valueToSet = new l0(this, future);
            if (f.i(this, null, valueToSet)) {
                try {
                    future.addListener(valueToSet, im0.INSTANCE);
                } catch (Throwable exception) {
                    Object obj;
                    try {
                        obj = new i0(exception);
                    } catch (Throwable t) {
                        obj = i0.b;
                    }
                    // Registering the listener failed, so complete with that failure instead.
                    f.i(this, valueToSet, obj);
                }
                return true;
            }
            localValue = a;
        }
        if (localValue instanceof g0) {
            future.cancel(((g0) localValue).a);
        }
        return false;
    }
}
