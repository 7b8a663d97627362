/*
 * Carries a JSONException to a credential-creation controller as a Runnable, so the hand-off can
 * be posted and run later; the kind byte picks which of two static controller callbacks receives
 * the controller and the error.
 */
package unnamed;

import androidx.credentials.playservices.controllers.identityauth.createpublickeycredential.CredentialProviderCreatePublicKeyCredentialController;

import org.json.JSONException;

public final class PublicKeyControllerErrorRunnable implements Runnable {
    public final JSONException error;
    public final byte kind;
    public final CredentialProviderCreatePublicKeyCredentialController controller;

    public PublicKeyControllerErrorRunnable(CredentialProviderCreatePublicKeyCredentialController controller, JSONException error, byte kind) {
        this.kind = kind;
        this.controller = controller;
        this.error = error;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Kind 0 takes the first callback; every other value, not just 1, falls to the default
        // branch and the second callback.
        switch (kind) {
            case 0:
                CredentialProviderCreatePublicKeyCredentialController.$r8$lambda$xG7aC36yEeU3rzUN41d2He3Ikvk(this.controller, this.error);
                return;
            default:
                CredentialProviderCreatePublicKeyCredentialController.$r8$lambda$j844zYhrR_UMnzixbciHAsqwfRM(this.controller, this.error);
                return;
        }
    }
}
