package unnamed;

import androidx.credentials.playservices.controllers.identityauth.createpublickeycredential.CredentialProviderCreatePublicKeyCredentialController;

import org.json.JSONException;

/**
 * Hands the stored JSONException to one of two controller handlers, chosen by kind.
 */
public final class ControllerErrorRunnable2 implements Runnable {
    public final JSONException error;
    public final byte kind;
    public final CredentialProviderCreatePublicKeyCredentialController controller;

    public ControllerErrorRunnable2(CredentialProviderCreatePublicKeyCredentialController credentialProviderCreatePublicKeyCredentialController, JSONException jSONException, byte b) {
        this.kind = b;
        this.controller = credentialProviderCreatePublicKeyCredentialController;
        this.error = jSONException;
    }

    @Override // java.lang.Runnable
    public final void run() {
        byte b = this.kind;
        JSONException jSONException = this.error;
        CredentialProviderCreatePublicKeyCredentialController credentialProviderCreatePublicKeyCredentialController = this.controller;
        // Only 0 is matched; every other kind value takes the default branch and the second
        // handler.
        switch (b) {
            case 0:
                CredentialProviderCreatePublicKeyCredentialController.$r8$lambda$xG7aC36yEeU3rzUN41d2He3Ikvk(credentialProviderCreatePublicKeyCredentialController, jSONException);
                return;
            default:
                CredentialProviderCreatePublicKeyCredentialController.$r8$lambda$j844zYhrR_UMnzixbciHAsqwfRM(credentialProviderCreatePublicKeyCredentialController, jSONException);
                return;
        }
    }
}
