/*
 * Models a request that can join a group whose dispatcher tracks active and enabled requests.
 * cancel detaches it from both the group and the dispatcher. Both cancel and setActive end by
 * asking the dispatcher to refresh. Subclasses supply the add, remove, update and release
 * callbacks.
 */
package unnamed;

import java.util.List;

public abstract class AsyncRequest {
    public RequestOwner owner;
    public List pendingItems;
    /**
     * Both lists start as the same shared empty-list instance.
     */
    public List activeItems = pendingItems = EmptyListHolder.instance;
    public CallbackHandle group;
    public boolean isActive;

    public AsyncRequest(RequestOwner owner, boolean z) {
        this.owner = owner;
        this.isActive = z;
    }

    public final void cancel() {
        CallbackHandle group2 = this.group;
        if (group2 != null && group2.members.removeMember(this)) {
            RequestDispatcher manager = group2.dispatcher;
            // Only the dispatcher's current request resets the progress state, and release runs
            // only when that state is -1.
            if (equals(manager.activeRequest)) {
                if (manager.progressState == -1) {
                    release();
                }
                manager.activeRequest = null;
                manager.progressState = 0;
                manager.pendingEvent = null;
            }
            manager.enabledRequests.remove(this);
            manager.requests.remove(this);
            this.group = null;
            manager.refresh();
        }
    }

    public abstract void onAdded(RequestEvent item);

    public abstract void onRemoved(RequestEvent item);

    public abstract void onUpdate();

    public abstract void release();

    public final void setActive(boolean active) {
        if (this.isActive != active) {
            this.isActive = active;
            CallbackHandle group = this.group;
            if (group != null) {
                group.dispatcher.refresh();
            }
        }
    }
}
