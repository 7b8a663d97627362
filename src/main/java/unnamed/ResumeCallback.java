package unnamed;

import kotlin.Unit;

public final class ResumeCallback implements CompletionHandler {
    public final CancellableContinuation continuation;

    public ResumeCallback(CancellableContinuation continuation) {
        this.continuation = continuation;
    }

    /**
     * The delivered cause is ignored, and the continuation always resumes with Unit.INSTANCE.
     */
    @Override // unnamed.CompletionHandler
    public final void invoke(Throwable cause) {
        this.continuation.resumeWith(Unit.INSTANCE);
    }
}
