// Stand-in for credentials-play-services' CredentialProviderPlayServicesImpl (served only as an AAR):
// the R8 lambdas that hand a controller's error to its callback.
package androidx.credentials.playservices

import unnamed.CredentialController

abstract class CredentialProviderPlayServicesImpl : CredentialController() {
    companion object {
        @JvmStatic fun `$r8$lambda$AS0yfz0pVQO1Ewzm5zGeHqWtm6I`(controller: CredentialController, error: Exception) = controller.onError(error)
    }
}
