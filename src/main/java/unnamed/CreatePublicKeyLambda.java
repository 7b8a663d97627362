/*
 * A deferred call that, when invoked, hands the stored controller and exception to one of two
 * controller callbacks chosen by mode.
 */
package unnamed;

import androidx.credentials.playservices.controllers.identityauth.createpublickeycredential.CredentialProviderCreatePublicKeyCredentialController;
import kotlin.jvm.functions.Function0;

public final class CreatePublicKeyLambda implements Function0<Object> {
    public final byte mode;
    public final CredentialProviderCreatePublicKeyCredentialController controller;
    public final CreateCredentialException exception;

    public CreatePublicKeyLambda(CredentialProviderCreatePublicKeyCredentialController controller, CreateCredentialException exception, byte mode) {
        this.mode = mode;
        this.controller = controller;
        this.exception = exception;
    }

    @Override
    public final Object invoke() {
        // Only mode 0 selects the first callback; every other value, not just 1, takes the second.
        // The callback's return value is passed back unchanged.
        switch (mode) {
            case 0:
                return CredentialProviderCreatePublicKeyCredentialController.$r8$lambda$iKFfRkDUQzn61dV_PjEc3lKL3iA(controller, exception);
            default:
                return CredentialProviderCreatePublicKeyCredentialController.$r8$lambda$1xal5EcOrqxKwSMl2tXgYESvv4g(controller, exception);
        }
    }
}
