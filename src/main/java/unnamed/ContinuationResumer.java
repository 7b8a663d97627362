/*
 * Resumes a suspended continuation when a one-argument callback fires, and the byte variant picks
 * how the incoming object is cast and unwrapped. Each branch resumes only while the continuation's
 * state is still Pending, so a callback that fires after the continuation has been resumed or
 * completed changes nothing. Every path returns Unit.
 */
package unnamed;

import com.google.android.play.core.integrity.IntegrityTokenResponse;
import com.google.firebase.auth.AuthResult;

public final class ContinuationResumer implements Callback {
    public final byte variant;
    public final SuspendedContinuation continuation;

    public ContinuationResumer(SuspendedContinuation continuation, byte variant) {
        this.variant = variant;
        this.continuation = continuation;
    }

    @Override
    public final Object invoke(Object obj) {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        SuspendedContinuation continuation = this.continuation;
        // Variant 0 ignores the argument and resumes with Unit, 1 unwraps Result.value, 2 passes
        // the AuthResult, 3 passes only the integrity token string, and any other byte expects a
        // Boolean. A wrong argument type throws ClassCastException before the state check runs.
        switch (this.variant) {
            case 0:
                if (continuation.state() instanceof Pending) {
                    continuation.resumeWith(unit);
                }
                return unit;
            case 1:
                Result holder = (Result) obj;
                if (continuation.state() instanceof Pending) {
                    continuation.resumeWith(holder.value);
                }
                return unit;
            case 2:
                AuthResult signInResult = (AuthResult) obj;
                if (continuation.state() instanceof Pending) {
                    continuation.resumeWith(signInResult);
                }
                return unit;
            case 3:
                IntegrityTokenResponse integrityTokenResponse = (IntegrityTokenResponse) obj;
                if (continuation.state() instanceof Pending) {
                    continuation.resumeWith(integrityTokenResponse.token());
                }
                return unit;
            default:
                Boolean bool = (Boolean) obj;
                if (continuation.state() instanceof Pending) {
                    continuation.resumeWith(bool);
                }
                return unit;
        }
    }
}
