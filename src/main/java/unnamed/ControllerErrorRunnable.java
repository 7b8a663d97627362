/*
 * Runnable that hands a stored credential controller and exception to one of four static handlers,
 * chosen by the variant byte when run. Variants 0, 1 and 2 route to the create-digital-credential,
 * create-restore-credential and get-restore-credential controllers, and any other value goes to
 * the Play Services provider implementation.
 */
package unnamed;

import androidx.credentials.playservices.CredentialProviderPlayServicesImpl;
import androidx.credentials.playservices.controllers.blockstore.createrestorecredential.CredentialProviderCreateRestoreCredentialController;
import androidx.credentials.playservices.controllers.blockstore.getrestorecredential.CredentialProviderGetRestoreCredentialController;
import androidx.credentials.playservices.controllers.identitycredentials.createdigitalcredential.CreateDigitalCredentialController;

public final class ControllerErrorRunnable implements Runnable {
    public final byte variant;

    public final CredentialController controller;

    public final Exception error;

    public ControllerErrorRunnable(CredentialController credentialController, Exception error, byte variant) {
        this.variant = variant;
        this.controller = credentialController;
        this.error = error;
    }

    @Override
    public final void run() {
        // Each case returns at once, so exactly one handler runs per call, and an unexpected
        // variant still reaches the default handler instead of being dropped.
        switch (variant) {
            case 0:
                CreateDigitalCredentialController.$r8$lambda$6AHM4Ecq_jSoj6uE8tvEtNKfUB4(this.controller, this.error);
                return;
            case 1:
                CredentialProviderCreateRestoreCredentialController.$r8$lambda$_grL4I3hEFlp7E_aiVKZRHqZH9s(this.controller, this.error);
                return;
            case 2:
                CredentialProviderGetRestoreCredentialController.$r8$lambda$hHHRU_r8yQ6pC85WTLEcbfy_LJY(this.controller, this.error);
                return;
            default:
                CredentialProviderPlayServicesImpl.$r8$lambda$AS0yfz0pVQO1Ewzm5zGeHqWtm6I(this.controller, this.error);
                return;
        }
    }
}
