/*
 * Kotlin coroutine continuation that keeps the owner's suspending flow handler state between
 * suspensions. On resume it stores the result, flags the label, and re-enters handleFlow with a
 * null first argument and itself.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class OwnerContinuation extends ContinuationImpl {
    public SyncLock savedFlow;

    public boolean acquired;

    public Object result;

    public int label;

    public final FlowOwner owner;

    public OwnerContinuation(FlowOwner owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        this.result = object;
        // Sign bit flags the call as a resumption for the state machine
        this.label |= Integer.MIN_VALUE;
        // Passing this continuation back lets handleFlow read label, result and the saved fields
        // and continue from where it suspended.
        return this.owner.handleFlow(null, this);
    }
}
