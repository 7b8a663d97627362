/*
 * Lifecycle callback attached to the given lifecycle fragment; it only forwards the fragment to
 * the superclass constructor.
 */
package unnamed;

import com.google.android.gms.common.api.internal.LifecycleCallback;
import com.google.android.gms.common.api.internal.LifecycleFragment;

public final class ServiceRequestTask extends LifecycleCallback {
    public ServiceRequestTask(LifecycleFragment lifecycleFragment) {
        super(lifecycleFragment);
    }
}
