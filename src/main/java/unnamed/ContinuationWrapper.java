/*
 * Keeps the suspended state of FrameCollector.collect between resumptions: the collector, flow,
 * resume result and state label.
 */
package unnamed;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.flow.Flow;

public final class ContinuationWrapper extends ContinuationImpl {
    public final FrameCollector owner;
    public SignalChannelIterator collector;
    public Flow flow;
    public Object result;
    public int label;

    public ContinuationWrapper(FrameCollector owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit is set on label before re-entering collect. collect receives this same
        // object, so these fields carry its progress across the suspension.
        this.label |= Integer.MIN_VALUE;
        return owner.collect(this);
    }
}
