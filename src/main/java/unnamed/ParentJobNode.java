/*
 * Links a job into its parent's completion handling. A child's cancellation is forwarded to
 * getOwnerJob, and on completion owner, cast to JobImpl, is cancelled with that job as the parent.
 */
package unnamed;

public final class ParentJobNode extends CompletionNode implements ChildLink {
    public final AttachedJob owner;

    public ParentJobNode(AttachedJob owner) {
        this.owner = owner;
    }

    @Override
    public final boolean childCancelled(Throwable th) {
        return getOwnerJob().handleChildCancellation(th);
    }

    @Override
    public final CoroutineJob getParent() {
        return getOwnerJob();
    }

    @Override
    public final boolean handlesCancelling() {
        return true;
    }

    @Override
    public final void onCompletion(Throwable th) {
        JobImpl parent = getOwnerJob();
        ((JobImpl) this.owner).cancelByParent(parent);
    }
}
