/*
 * Measures nanoseconds elapsed since this class was first initialized.
 */
package unnamed;

public abstract class NanoTimer {

    public static final int zero = 0;
    public static final long startNanos = System.nanoTime();

    public static long elapsedNanos() {
        return System.nanoTime() - startNanos;
    }

}
