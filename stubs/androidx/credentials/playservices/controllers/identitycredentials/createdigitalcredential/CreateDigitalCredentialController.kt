// Stand-in for credentials-play-services' CreateDigitalCredentialController (served only as an AAR):
// the R8 lambdas that hand a controller's error to its callback.
package androidx.credentials.playservices.controllers.identitycredentials.createdigitalcredential

import unnamed.CredentialController

abstract class CreateDigitalCredentialController : CredentialController() {
    companion object {
        @JvmStatic fun `$r8$lambda$6AHM4Ecq_jSoj6uE8tvEtNKfUB4`(controller: CredentialController, error: Exception) = controller.onError(error)
    }
}
