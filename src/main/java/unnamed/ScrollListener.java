/*
 * Receives scroll changes and scroll progress as four-value callbacks.
 */
package unnamed;

public interface ScrollListener {
    public abstract void onScrollChanged(boolean state, int x, int y, int oldX);
    public abstract void onScrollProgress(int x, int y, int z, int w);
}
