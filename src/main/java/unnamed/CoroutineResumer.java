package unnamed;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.flow.FlowCollector;

public final class CoroutineResumer extends ContinuationImpl {
    public final tb3 owner;
    public vm1 subscriber;
    public tb3 stateOwner;
    public FlowCollector collector;
    public ub3 sharedFlow;
    public Object result;
    public int label;

    public CoroutineResumer(tb3 owner, z90 continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        tb3.k(owner, null, this);
        return CoroutineSingletons.COROUTINE_SUSPENDED;
    }
}
