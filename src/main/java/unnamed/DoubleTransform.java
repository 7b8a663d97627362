package unnamed;

/** Compose's colour-space DoubleFunction: a transfer function applied to one channel value. */
public interface DoubleTransform {
    double applyTransferFunction(double x);
}
