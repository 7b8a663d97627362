package unnamed;

public final class ResumeCallback implements pi0 {
    public final jy continuation;

    public ResumeCallback(jy continuation) {
        this.continuation = continuation;
    }

    /**
     * The delivered value is ignored, and the continuation always resumes with KotlinUnit.a.
     */
    @Override // unnamed.pi0
    public final void d(pv1 value) {
        this.continuation.resumeWith(KotlinUnit.a);
    }
}
