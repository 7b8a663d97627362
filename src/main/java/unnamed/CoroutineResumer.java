package unnamed;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.Job;

public final class CoroutineResumer extends aa0 {
    public final SharedFlowImpl owner;
    public Job subscriber;
    public SharedFlowImpl stateOwner;
    public nz0 collector;
    public SharedFlowSlot sharedFlow;
    public Object result;
    public int label;

    public CoroutineResumer(SharedFlowImpl owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        SharedFlowImpl.collectSuspendImpl(owner, null, this);
        return mb0.COROUTINE_SUSPENDED;
    }
}
