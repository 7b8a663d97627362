package unnamed;

public final class ResumeOnCancel extends CompletionNode {
    public final jy continuation;

    public ResumeOnCancel(jy continuation) {
        this.continuation = continuation;
    }

    @Override
    public final boolean handlesCancelling() {
        return false;
    }

    @Override
    public final void onCompletion(Throwable th) {
        this.continuation.resumeWith(KotlinUnit.INSTANCE);
    }
}
