// Stand-in for credentials-play-services' CredentialProviderCreatePublicKeyCredentialController (served only as an AAR):
// the R8 lambdas that hand a controller's error to its callback.
package androidx.credentials.playservices.controllers.identityauth.createpublickeycredential

import unnamed.CredentialController

abstract class CredentialProviderCreatePublicKeyCredentialController : CredentialController() {
    companion object {
        @JvmStatic fun `$r8$lambda$xG7aC36yEeU3rzUN41d2He3Ikvk`(controller: CredentialController, error: Exception) = controller.onError(error)

        @JvmStatic fun `$r8$lambda$j844zYhrR_UMnzixbciHAsqwfRM`(controller: CredentialController, error: Exception) = controller.onError(error)

        @JvmStatic fun `$r8$lambda$iKFfRkDUQzn61dV_PjEc3lKL3iA`(controller: CredentialController, error: Exception): Any = controller.onError(error)

        @JvmStatic fun `$r8$lambda$1xal5EcOrqxKwSMl2tXgYESvv4g`(controller: CredentialController, error: Exception): Any = controller.onError(error)
    }
}
