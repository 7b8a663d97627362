package unnamed;

/**
 * A set of context elements that can be looked up by their key.
 */
public interface ContextSet {
    /**
     * Runs operation over each element, threading the accumulated value from initial.
     */
    Object fold(Object initial, Callback2 operation);

    ContextElement get(ContextKey key);

    ContextSet minusKey(ContextKey key);

    ContextSet plus(ContextSet context);
}
