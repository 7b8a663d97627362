package unnamed;

/**
 * Compose's parametric colour-space transfer functions {a, b, c, d, e, f, g}: forward is the
 * opto-electronic (linear to encoded) direction, inverse the electro-optical one.
 */
final class ColorCurves {
    /** The parameter sets in use: the Rec. 709 curve, then a pure 2.2 gamma. */
    static final float[] table = {1 / 1.099f, 0.099f / 1.099f, 1 / 4.5f, 0.081f, 0f, 0f, 1 / 0.45f, 1f, 0f, 0f, 0f, 0f, 0f, 2.2f};
    static final double[] firstCurve = curve(0);
    static final double[] secondCurve = curve(7);

    private static double[] curve(int from) {
        double[] p = new double[7];
        for (int i = 0; i < 7; i++) p[i] = table[from + i];
        return p;
    }

    private static double forward(double[] p, double x) {
        double a = Math.abs(x);
        return Math.copySign(a >= p[3] * p[2] ? (Math.pow(a - p[4], 1 / p[6]) - p[1]) / p[0] : (a - p[5]) / p[2], x);
    }

    private static double inverse(double[] p, double x) {
        double a = Math.abs(x);
        return Math.copySign(a >= p[3] ? Math.pow(p[0] * a + p[1], p[6]) + p[4] : p[2] * a + p[5], x);
    }

    static double forwardFirst(double[] p, double x) { return forward(p, x); }

    static double inverseFirst(double[] p, double x) { return inverse(p, x); }

    static double forwardSecond(double[] p, double x) { return forward(p, x); }

    static double inverseSecond(double[] p, double x) { return inverse(p, x); }
}
