package unnamed

import android.content.Context

/** What follows a successful sign-in: the user's rewards (and the bonus premium they grant) are loaded. */
object SignInResultHolder {
    suspend fun sign(context: Context) {
        RewardsRepository.refreshSession(context)
    }
}
