/*
 * Checks the app's HTTP client against the backend that TestBackend starts. A request with the
 * right key and a token is parsed into typed server entries, and a wrong key surfaces the
 * backend's 403 as an HttpException. A 401 is retried exactly once with a newly issued token. The
 * tests share one backend and one token store in the process, so each test puts the API key and
 * the token lifetime back in a finally block.
 */
package com.calnerex.app.api

import com.calnerex.app.TestBackend
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.HttpException
import unnamed.TokenStore

@RunWith(RobolectricTestRunner::class)
class ApiClientTest {
    @Before
    fun setUp() {
        // Reading the lazy property starts the backend and points the client's system properties
        // at it before the client is initialized.
        TestBackend.server
        ApiClient.initialize(RuntimeEnvironment.getApplication())
    }

    @Test
    fun serviceCallCarriesKeyAndTokenAndIsParsed() = runBlocking {
        // api/servers answers only a request with the right X-API-KEY and a valid Bearer token
        val response = ApiClient.serverApiService.getServers()

        assertTrue(response.success)
        assertEquals(listOf("Germany-Frankfurt-1", "Netherlands-Amsterdam-1", "France-Paris-1"), response.servers.map { it.name })
        assertTrue(response.servers[1].isPremium)
        assertEquals("remote 127.0.0.1 1194\nproto udp\ndev tun", response.servers[0].config)
    }

    @Test
    fun wrongApiKeyGetsTheBackendsError() = runBlocking {
        // The 403 expected below only comes if the client takes the key from this property when
        // the call is made.
        System.setProperty("nativeconfig.apiKey", "not-the-key")
        try {
            ApiClient.featuresApiService.announcement()
            fail("a wrong key must be refused")
        } catch (e: HttpException) {
            assertEquals(403, e.code())
            assertTrue(e.response()!!.errorBody()!!.string().contains("invalid api key"))
        } finally {
            System.setProperty("nativeconfig.apiKey", TestBackend.API_KEY)
        }
    }

    @Test
    fun unauthorizedIsRetriedOnceWithAFreshTokenAndASecond401IsHandedBack() = runBlocking {
        val backend = TestBackend.server
        val store = TokenStore.getInstance(RuntimeEnvironment.getApplication())
        // Makes sure a token is stored, so the next line overwrites a real one.
        store.getToken().getOrThrow()
        // a token the client still holds as valid but the backend no longer knows
        store.prefs.edit().putString("jwt_token", "revoked").apply()
        // Counting issued tokens from here shows how many refreshes each call makes.
        val issued = backend.tokensIssued()

        assertTrue(ApiClient.featuresApiService.announcement().success)
        assertEquals(issued + 1, backend.tokensIssued())

        store.prefs.edit().putString("jwt_token", "revoked").apply()
        backend.setTokenLifetimeSeconds(0) // the fresh token is refused too
        try {
            ApiClient.featuresApiService.announcement()
            fail("a second 401 must be handed back")
        } catch (e: HttpException) {
            assertEquals(401, e.code())
            // Two issued tokens in all prove that the second call refreshed once and then gave up
            // rather than looping.
            assertEquals(issued + 2, backend.tokensIssued())
        } finally {
            backend.setTokenLifetimeSeconds(3600)
        }
    }
}
