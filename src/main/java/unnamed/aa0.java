package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/** Kotlin's ContinuationImpl (internal to Kotlin code), the frame base of a decompiled suspend function. */
public abstract class aa0 extends ContinuationImpl {
    public aa0(Continuation continuation) {
        super(continuation);
    }
}
