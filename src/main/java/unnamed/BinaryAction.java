package unnamed;

/**
 * Two-argument action. ComposeLambda receives the composer and change flags through it.
 */
public interface BinaryAction extends Action {
    Object invoke(Object p0, Object p1);
}
