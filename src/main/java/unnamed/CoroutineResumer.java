/*
 * Holds the state of SharedFlowImpl.collectSuspendImpl while it is suspended: subscriber job,
 * state owner, collector, slot and label. It re-enters that function when resumed.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.flow.FlowCollector;

public final class CoroutineResumer extends ContinuationImpl {
    public final SharedFlowImpl owner;
    public Job subscriber;
    public SharedFlowImpl stateOwner;
    public FlowCollector collector;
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
        // Whatever collectSuspendImpl returns is discarded, and COROUTINE_SUSPENDED is returned
        // instead. The caller of this resume step therefore always sees a suspension, and null is
        // passed in place of a collector.
        SharedFlowImpl.collectSuspendImpl(owner, null, this);
        return CoroutineSingletons.COROUTINE_SUSPENDED;
    }
}
