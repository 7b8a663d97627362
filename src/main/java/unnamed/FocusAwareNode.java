package unnamed;

import kotlin.jvm.internal.Ref;

public final class FocusAwareNode extends DelegatingNode implements CompositionLocalConsumerNode, ObserverNode {
    public PinnableContainer pendingFocus;
    public final FocusTargetModifierNode focusChangeHandler;

    /**
     * The handler is registered through delegate during construction and kept so that onObservedReadsChanged can check focus
     * state.
     */
    public FocusAwareNode() {
        FocusChangeReference callback = new FocusChangeReference(2, this, FocusAwareNode.class, "onFocusStateChange", "onFocusStateChange(Landroidx/compose/ui/focus/FocusState;Landroidx/compose/ui/focus/FocusState;)V", 0, (byte) 0);
        FocusTargetModifierNode handler = new FocusTargetModifierNode(0, callback, 9);
        delegate(handler);
        this.focusChangeHandler = handler;
    }

    @Override // unnamed.ObserverNode
    public final void onObservedReadsChanged() {
        Ref.ObjectRef holder = new Ref.ObjectRef();
        ObserverNodes.observeReads(this, new PairActionLambda(holder, this, (byte) 1));
        PinnableContainer current = (PinnableContainer) holder.element;
        // Only when the handler's state reports isFocused() does the swap happen. The previous node gets
        // release() before the new one gets pin(), and pendingFocus is replaced even when current is null.
        if (this.focusChangeHandler.getFocusState().isFocused()) {
            PinnableContainer previous = this.pendingFocus;
            if (previous != null) {
                previous.release();
            }
            if (current != null) {
                current.pin();
            }
            this.pendingFocus = current;
        }
    }
}
