/*
 * Runs sign-in, sign-out, account deletion, daily check-in, promo codes and invite codes against
 * the backend's user store. signIn sets a device account and signs in through AuthManager, after
 * which RewardsRepository keeps the latest rewards status in statusState. Each test signs in with
 * its own address because the backend and its users last for the whole process. A user shared
 * between tests would carry its check-ins and codes from one test into another.
 */
package unnamed

import androidx.credentials.CredentialManager
import androidx.credentials.DeviceAccount
import com.calnerex.app.TestBackend
import com.calnerex.app.api.ApiClient
import com.calnerex.app.api.ReferralRequest
import com.calnerex.app.api.ReferralStatus
import com.calnerex.app.api.RewardsRequest
import com.google.gson.Gson
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.HttpException

@RunWith(RobolectricTestRunner::class)
class AccountTest {
    private val context = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        TestBackend.server
    }

    private fun signIn(email: String) = runBlocking {
        // The display name is the local part of the address, the text before the at sign.
        CredentialManager.deviceAccount = DeviceAccount(email, email.substringBefore('@'))
        AuthManager.signInWithGoogle(context).getOrThrow()
    }

    /**
     * Error bodies come back in the ReferralStatus shape, so error codes are read from its error
     * field.
     */
    private fun errorOf(e: HttpException) = Gson().fromJson(e.response()!!.errorBody()!!.string(), ReferralStatus::class.java)

    @Test
    fun signInRegistersThenSignOutAndDeleteAccount() = runBlocking {
        CredentialManager.deviceAccount = null
        // Without a device account, sign-in returns a failed Result rather than throwing.
        assertTrue(AuthManager.signInWithGoogle(context).isFailure)

        val user = signIn("ada@example.com")
        assertEquals(user, AuthManager.userStateFlow.value)
        assertEquals("ada@example.com", user.email)
        // the backend knows the registered user: the rewards loaded after sign-in come from it
        assertTrue(RewardsRepository.statusState.value!!.success)

        AuthManager.signOutAndClear(context)
        assertNull(AuthManager.userStateFlow.value)

        signIn("ada@example.com")
        // The ID token is taken before deletion, since no user is signed in afterwards; it then
        // shows that the backend no longer knows the account.
        val idToken = AuthManager.getIdToken()!!
        assertTrue(AuthManager.deleteAccount(context).isSuccess)
        assertNull(AuthManager.userStateFlow.value)
        try {
            ApiClient.featuresApiService.rewardsStatus(RewardsRequest(idToken))
            fail("a deleted account is unknown to the backend")
        } catch (e: HttpException) {
            assertEquals("not_registered", errorOf(e).error)
        }
    }

    @Test
    fun checkInAndPromoGrantBonusPremium() = runBlocking {
        signIn("bea@example.com")
        // Clearing any bonus first means the premium seen below comes from the check-in alone.
        PremiumAccess.setBonusPremiumUntil(0)

        val checkIn = RewardsRepository.signIn(context)
        assertEquals(1, checkIn.rewardHours)
        assertTrue(PremiumAccess.isPremiumActive())
        val status = RewardsRepository.refreshSession(context)!!
        assertTrue(status.checkedInToday)
        assertEquals(1, status.streak)

        // The spaces around the code are trimmed before it is checked.
        val promo = RewardsRepository.signInWithToken(context, " WELCOME7 ")
        assertEquals(7, promo.promoDays)
        // The bonus must end more than seven days after this clock reading, which is taken after
        // the redemption.
        assertTrue(promo.bonusPremiumUntil > System.currentTimeMillis() + 7 * 86_400_000L)
        assertEquals("already_used", RewardsRepository.signInWithToken(context, "WELCOME7").error)
        assertEquals("invalid_code", RewardsRepository.signInWithToken(context, "NOPE").error)
        // The refused attempts leave statusState at the successful promo result.
        assertEquals(promo, RewardsRepository.statusState.value)
    }

    @Test
    fun secondCheckInOnOneDayIsRefusedAndKeepsTheStatus() = runBlocking {
        signIn("cy@example.com")
        val first = RewardsRepository.signIn(context)
        assertTrue(first.success)

        val second = RewardsRepository.signIn(context)
        assertFalse(second.success)
        assertEquals("already_checked_in", second.error)
        // The refused answer still carries the current streak of 1.
        assertEquals(1, second.streak)
        assertEquals(first, RewardsRepository.statusState.value)
    }

    @Test
    fun inviteCodeIsRedeemedUpperCasedOnceAndCountsForItsOwner() = runBlocking {
        signIn("dee@example.com")
        val ownerToken = AuthManager.getIdToken()!!
        val code = ApiClient.toolsApiService.referralStatus(ReferralRequest(ownerToken)).code!!

        signIn("eve@example.com")
        val token = AuthManager.getIdToken()!!
        // The code is sent lower-cased and padded with spaces, and it must still match its owner's
        // code.
        val redeemed = RedeemCodeTask(token, " ${code.lowercase()} ", context).redeemReferral()
        assertFalse(redeemed.canRedeem)
        assertEquals(3, redeemed.rewardDays)
        // Three days are granted, so the end lies more than two days ahead.
        assertTrue(redeemed.bonusPremiumUntil > System.currentTimeMillis() + 2 * 86_400_000L)
        assertEquals(1, ApiClient.toolsApiService.referralStatus(ReferralRequest(ownerToken)).invitedCount)

        try {
            RedeemCodeTask(token, code, context).redeemReferral()
            fail("an invite code is redeemed once")
        } catch (e: HttpException) {
            val status = errorOf(e)
            assertEquals("already_redeemed", status.error)
            // A refused redemption carries no code.
            assertNull(status.code)
        }
    }
}
