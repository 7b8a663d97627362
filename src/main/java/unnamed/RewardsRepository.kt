/*
 * Fetches the rewards status from the backend and publishes the last successful result. Each entry
 * point gets an ID token from AuthManager and passes a request lambda to fetchRewardsStatus, which
 * turns failures into a status object and, on success, also updates the bonus premium expiry.
 */
package unnamed

import android.content.Context

import com.calnerex.app.api.ApiClient
import com.calnerex.app.api.RewardsRequest
import com.calnerex.app.api.RewardsStatus
import com.google.gson.Gson

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

import retrofit2.HttpException

object RewardsRepository {

    /**
     * Holds only successful results. It is null until the first success, and refreshSession sets
     * it back to null when no token is found.
     */
    private val _statusState = MutableStateFlow<RewardsStatus?>(null)
    val statusState: StateFlow<RewardsStatus?> = _statusState.asStateFlow()


    suspend fun fetchRewardsStatus(
        context: Context,
        apiCall: suspend () -> RewardsStatus
    ): RewardsStatus {
        ApiClient.initialize(context)
        // Failures from apiCall other than cancellation are returned as a RewardsStatus instead of
        // being thrown.
        val result = try {
            apiCall()
        } catch (ve: HttpException) {
            // An HTTP error body may still carry a status payload
            val msg = try { ve.response()?.errorBody()?.string() } catch (e: Exception) { null }
            val parsed = try {
                Gson().fromJson(msg, RewardsStatus::class.java)
            } catch (e: Throwable) { null }
            // A missing or unparsable error body falls back to the generic network error.
            parsed ?: RewardsStatus(success = false, error = "network")
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            RewardsStatus(success = false, error = "network")
        }
        // A failed result is returned, but the published state and the premium expiry stay
        // unchanged.
        if (result.success) {
            _statusState.value = result
            PremiumAccess.setBonusPremiumUntil(result.bonusPremiumUntil)
        }
        return result
    }


    suspend fun signIn(context: Context): RewardsStatus {
        val idToken = AuthManager.getIdToken()
            ?: return RewardsStatus(success = false, error = "sign_in")
        return fetchRewardsStatus(context) { ApiClient.featuresApiService.checkIn(RewardsRequest(idToken)) }
    }


    suspend fun signInWithToken(context: Context, idToken: String): RewardsStatus {
        val firebaseToken = AuthManager.getIdToken()
            ?: return RewardsStatus(success = false, error = "sign_in")
        return fetchRewardsStatus(context) { RedeemCodeTask(firebaseToken, idToken, context).redeemPromo() }
    }


    suspend fun refreshSession(context: Context): RewardsStatus? {
        // With no token, the published status is cleared and null is returned. The other entry
        // points return a sign_in error instead.
        val token = AuthManager.getIdToken() ?: run {
            _statusState.value = null
            return null
        }
        return fetchRewardsStatus(context) { ApiClient.featuresApiService.rewardsStatus(RewardsRequest(token)) }
    }
}
