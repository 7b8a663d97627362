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

@RunWith(RobolectricTestRunner::class)
class ApiClientTest {
    @Before
    fun setUp() {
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
}
