/*
 * Callback contract that is given a result Bundle on completion or an error Bundle on failure.
 */
package unnamed;

import android.os.Bundle;

public interface CompletionCallback {
    void onCompleted(Bundle result);

    void onError(Bundle error);
}
