/*
 * Checks that ServerRepository merges the native config servers and the OneConnect servers, drops
 * duplicates, sorts by display location, and caches for five minutes. It also checks how the
 * repository behaves when one or both sources fail and when a load is cancelled during the status
 * fetch. Each test starts from a forced load, and tearDown restores the backend's server list,
 * OneConnect URL and API key that tests change.
 */
package unnamed

import android.os.Looper
import com.calnerex.app.TestBackend
import com.google.gson.JsonParser
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import top.welrovik.app.api.OneConnect

@RunWith(RobolectricTestRunner::class)
class ServerRepositoryTest {
    private val context = RuntimeEnvironment.getApplication()
    private val repository = ServerRepository.getInstance()
    private val data = TestBackend.server.data()
    /**
     * Deep copy so tearDown can put back the original list after tests add to or remove from the
     * live array.
     */
    private val shippedServers = data.get("servers").deepCopy()
    private val oneConnectUrl = OneConnect.url

    @Before
    fun setUp() = runBlocking<Unit> {
        // Forced so each test starts from a fresh load rather than a list cached by an earlier
        // test.
        repository.loadServers(context, forceRefresh = true)
    }

    @After
    fun tearDown() {
        data.add("servers", shippedServers)
        OneConnect.url = oneConnectUrl
        System.setProperty("nativeconfig.apiKey", TestBackend.API_KEY)
    }

    private fun names() = repository.servers.value.map { it.name }

    @Test
    fun bothSourcesAreMergedAndSortedByDisplayLocation() {
        // Amsterdam, Singapore's region, Dallas, Frankfurt, Osaka; Paris is inactive
        assertEquals(listOf("Netherlands-Amsterdam-1", "Singapore", "US-Dallas", "Germany-Frankfurt-1", "Japan-Osaka"), names())
        val osaka = repository.servers.value.last()
        // OneConnect servers carry their id in an ONECONNECT: config rather than an OpenVPN
        // config.
        assertEquals("ONECONNECT:oc-201", osaka.config)
        assertTrue(osaka.isPremium)
        assertEquals("Japan", osaka.country)
        assertEquals("https://flagcdn.com/w160/jp.png", osaka.icon)
        // A load also stores the API key and readies the connector.
        assertEquals("local-oneconnect-key", ConfigStore.apiKey)
        assertTrue(VpnConnector.getInstance().ready)
        assertTrue(OneConnect.hasServer("oc-102"))
        assertNull(repository.error.value)
    }

    @Test
    fun duplicatesAndConfigsWithoutRemoteAreDropped() = runBlocking {
        val servers = data.getAsJsonArray("servers")
        // Appends a copy of the first entry, which the count below expects to appear only once.
        servers.add(servers[0].deepCopy())
        servers.add(JsonParser.parseString("""{"id": 9, "name": "Japan-Tokyo-1", "host": "127.0.0.1", "port": 1197,
            "country": "JP", "protocol": "OpenVPN", "config": "client\nremote 127.0.0.1 1197", "active": true,
            "isPremium": false, "createdAt": "2026-02-03T09:00:00Z"}"""))

        val loaded = repository.loadServers(context, forceRefresh = true)

        assertEquals(1, loaded.count { it.name == "Germany-Frankfurt-1" })
        // The list keeps five entries after the extra server entries are added.
        assertEquals(5, loaded.size)
    }

    @Test
    fun eachSourceAloneStillGivesItsServersAndNoneGivesAnError() = runBlocking {
        // With OneConnect unreachable, only the two native servers remain and the connector is not
        // loaded.
        OneConnect.url = "http://127.0.0.1:1"
        assertEquals(listOf("Netherlands-Amsterdam-1", "Germany-Frankfurt-1"), repository.loadServers(context, true).map { it.name })
        assertFalse(VpnConnector.getInstance().isLoaded)

        OneConnect.url = oneConnectUrl
        // With a rejected API key the native source fails and only the three OneConnect servers
        // come back.
        System.setProperty("nativeconfig.apiKey", "not-the-key")
        assertEquals(listOf("Singapore", "US-Dallas", "Japan-Osaka"), repository.loadServers(context, true).map { it.name })

        OneConnect.url = "http://127.0.0.1:1"
        // With both sources failing, the error is set and the repository keeps the list from the
        // previous load.
        val kept = repository.loadServers(context, true)
        assertEquals("No servers available from any source", repository.error.value)
        assertEquals(listOf("Singapore", "US-Dallas", "Japan-Osaka"), kept.map { it.name })
    }

    @Test
    fun listIsCachedForFiveMinutesUnlessRefreshIsForced() = runBlocking {
        data.getAsJsonArray("servers").remove(1)

        // The unforced load is within five minutes of setUp's load and returns the five cached
        // servers; forcing sees the removed entry.
        assertEquals(5, repository.loadServers(context).size)
        assertEquals(4, repository.loadServers(context, forceRefresh = true).size)
    }

    @Test
    fun aLoadCancelledInsideTheStatusFetchPublishesNothingAndTheListsLoadBringsTheStatus() {
        // a fresh start: home's load runs in home's scope, and the card opens the list while it waits for the status
        ServerRepository::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(null, null)
        // Clears status and the refresh time so the cancelled load starts from no status.
        ServerStatusRepository._serverStatus.value = emptyMap()
        ServerStatusRepository.lastRefreshMs = 0
        val home = TaskScope()
        val load = home.launch { ServerRepository.getInstance().loadServers(context) }
        val looper = shadowOf(Looper.getMainLooper())
        val deadline = System.currentTimeMillis() + 20_000
        // Runs main-looper tasks one by one, sleeping when idle, until lastRefreshMs leaves zero
        // or 20 s pass; then the scope is cancelled.
        while (ServerStatusRepository.lastRefreshMs == 0L && System.currentTimeMillis() < deadline) {
            if (looper.isIdle) Thread.sleep(5) else looper.runOneTask()
        }
        home.cancel()
        // Drains the looper until the cancelled job finishes.
        while (!load.isCompleted && System.currentTimeMillis() < deadline) looper.idle()

        assertTrue(load.isCancelled)
        assertEquals(emptyList<Any>(), ServerRepository.getInstance().servers.value)
        // After the cancel nothing is published: no servers, and lastRefreshMs is back at zero.
        assertEquals(0L, ServerStatusRepository.lastRefreshMs)
        // the list's first load finds no cache, so it brings the servers with their status
        val locations = LocationRepository(ServerRepository.getInstance())
        runBlocking { locations.load(context, false) }
        val frankfurt = ServerRepository.getInstance().servers.value.single { it.name == "Germany-Frankfurt-1" }
        assertEquals(LoadLevel.LOW, ServerStatusRepository.getLoadLevel(frankfurt))
        assertEquals(listOf("fast"), ServerStatusRepository.getServerTags(frankfurt))
    }
}
