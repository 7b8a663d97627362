/*
 * Exposes the inherited state through StateOwner; clone returns copy() instead of Object's field
 * copy.
 */
package unnamed;

public final class StateContext extends StateContainer implements StateOwner {

  @Override
  public Object clone() {
    return copy();
  }

  @Override
  public StateData getState() {
    return this.state;
  }

  public StateContext(StateData data) {
    super(data);
  }
}
