/*
 * An Action over one MutableValue: action 0 reads the value as a ScreenState, and any other byte
 * sets it to Boolean.TRUE and returns Unit.
 */
package unnamed;

import kotlin.Unit;

public final class StateAccessor implements Action {
    public final byte action;
    public final MutableValue state;

    public StateAccessor(MutableValue state, byte action) {
        this.action = action;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (this.action) {
            case 0:
                return (ScreenState) this.state.getValue();
            default:
                this.state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
        }
    }
}
