package unnamed;

/** A decompiled lambda; the zero-argument ones implement invoke(). */
public interface Action {
    default Object invoke() {
        throw new UnsupportedOperationException("invoke()");
    }
}
