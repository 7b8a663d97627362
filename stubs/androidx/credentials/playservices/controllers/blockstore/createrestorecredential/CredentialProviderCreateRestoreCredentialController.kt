// Stand-in for credentials-play-services' CredentialProviderCreateRestoreCredentialController (served only as an AAR):
// the R8 lambdas that hand a controller's error to its callback.
package androidx.credentials.playservices.controllers.blockstore.createrestorecredential

import unnamed.CredentialController

abstract class CredentialProviderCreateRestoreCredentialController : CredentialController() {
    companion object {
        @JvmStatic fun `$r8$lambda$_grL4I3hEFlp7E_aiVKZRHqZH9s`(controller: CredentialController, error: Exception) = controller.onError(error)
    }
}
