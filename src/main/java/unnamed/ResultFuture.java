package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

public final class ResultFuture extends AbstractResolvableFuture {
    /**
     * Completes this future with the given value; a null value is stored as the null sentinel.
     *
     * @param value the value to be set as the result of this Future.
     * @return true if this future was not yet completed and now holds the value.
     */
    public final boolean trySetValue(Object value) {
        Object valueToSet = value == null ? NULL : value;
        if (ATOMIC_HELPER.casValue(this, null, valueToSet)) {
            complete(this);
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
        FutureFailure failure = new FutureFailure(throwable);

        if (ATOMIC_HELPER.casValue(this, null, failure)) {
            complete(this);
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
        Object localValue = value;

        if (localValue == null) {
            if (future.isDone()) {
                Object obj = getFutureValue(future);
                if (ATOMIC_HELPER.casValue(this, null, obj)) {
                    complete(this);
                    return true;
                }
                return false;
            }
            SetFuture valueToSet = new SetFuture(this, future);
            if (ATOMIC_HELPER.casValue(this, null, valueToSet)) {
                try {
                    future.addListener(valueToSet, DirectExecutor.INSTANCE);
                } catch (Throwable exception) {
                    Object obj;
                    try {
                        obj = new FutureFailure(exception);
                    } catch (Throwable t) {
                        obj = FutureFailure.FALLBACK_INSTANCE;
                    }
                    // Registering the listener failed, so complete with that failure instead.
                    ATOMIC_HELPER.casValue(this, valueToSet, obj);
                }
                return true;
            }
            localValue = value;
        }
        if (localValue instanceof Cancellation) {
            future.cancel(((Cancellation) localValue).wasInterrupted);
        }
        return false;
    }
}
