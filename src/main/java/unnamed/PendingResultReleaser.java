/*
 * Ties a release step to garbage collection: when this holder is finalized, the held pending
 * result's e field is passed to BasePendingResult.g.
 */
package unnamed;

import com.google.android.gms.common.api.internal.BasePendingResult;

public final class PendingResultReleaser {
    public final BasePendingResult pendingResult;

    public PendingResultReleaser(BasePendingResult basePendingResult) {
        this.pendingResult = basePendingResult;
    }

    @Override
    public final void finalize() throws Throwable {
        BasePendingResult.g(this.pendingResult.e);
        super.finalize();
    }
}
