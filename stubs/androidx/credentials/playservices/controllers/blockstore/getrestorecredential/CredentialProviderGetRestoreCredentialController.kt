// Stand-in for credentials-play-services' CredentialProviderGetRestoreCredentialController (served only as an AAR):
// the R8 lambdas that hand a controller's error to its callback.
package androidx.credentials.playservices.controllers.blockstore.getrestorecredential

import unnamed.CredentialController

abstract class CredentialProviderGetRestoreCredentialController : CredentialController() {
    companion object {
        @JvmStatic fun `$r8$lambda$hHHRU_r8yQ6pC85WTLEcbfy_LJY`(controller: CredentialController, error: Exception) = controller.onError(error)
    }
}
