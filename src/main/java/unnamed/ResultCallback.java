/*
 * Declares a Listener that receives a single CallbackResult through onResult.
 */
package unnamed;

public interface ResultCallback extends Listener {
    void onResult(CallbackResult result);
}
