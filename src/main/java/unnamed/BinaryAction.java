package unnamed;

/**
 * Two-argument action. ComposeLambda receives the composer and change flags through it.
 */
public interface BinaryAction extends kotlin.jvm.functions.Function2<Object, Object, Object> {
    Object invoke(Object p0, Object p1);
}
