package unnamed;

import kotlin.Unit;

public final class ResumeCallback implements pi0 {
    public final jy continuation;

    public ResumeCallback(jy continuation) {
        this.continuation = continuation;
    }

    /**
     * The delivered value is ignored, and the continuation always resumes with Unit.INSTANCE.
     */
    @Override // unnamed.pi0
    public final void d(pv1 value) {
        this.continuation.resumeWith(Unit.INSTANCE);
    }
}
