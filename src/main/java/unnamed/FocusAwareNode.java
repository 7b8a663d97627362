package unnamed;

public final class FocusAwareNode extends uj0 implements ve2, s60 {
    public at1 pendingFocus;
    public final g11 focusChangeHandler;

    /**
     * The handler is registered through R0 during construction and kept so that h0 can check focus
     * state.
     */
    public FocusAwareNode() {
        d11 callback = new d11(2, this, FocusAwareNode.class, "onFocusStateChange", "onFocusStateChange(Landroidx/compose/ui/focus/FocusState;Landroidx/compose/ui/focus/FocusState;)V", 0, (byte) 0);
        g11 handler = new g11(0, callback, 9);
        R0(handler);
        this.focusChangeHandler = handler;
    }

    @Override // unnamed.s60
    public final void h0() {
        ix2 holder = new ix2();
        db.B(this, new PairActionLambda(holder, this, (byte) 1));
        at1 current = (at1) holder.a;
        // Only when the handler's state reports a() does the swap happen. The previous node gets
        // b() before the new one gets a(), and pendingFocus is replaced even when current is null.
        if (this.focusChangeHandler.W0().a()) {
            at1 previous = this.pendingFocus;
            if (previous != null) {
                previous.b();
            }
            if (current != null) {
                current.a();
            }
            this.pendingFocus = current;
        }
    }
}
