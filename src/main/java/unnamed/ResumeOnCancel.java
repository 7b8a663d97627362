/*
 * A completion handler that resumes the stored continuation with Unit whenever it completes,
 * ignoring the throwable passed in. Its handlesCancelling returns false.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class ResumeOnCancel extends CompletionNode {
    public final Continuation continuation;

    public ResumeOnCancel(Continuation continuation) {
        this.continuation = continuation;
    }

    @Override
    public final boolean handlesCancelling() {
        return false;
    }

    @Override
    public final void onCompletion(Throwable th) {
        this.continuation.resumeWith(Unit.INSTANCE);
    }
}
