/*
 * Checks that ServerStatusRepository reads load levels and tags from the backend's serverStatus
 * array and throttles refreshes. The backend's array is edited in place and restored in finally,
 * so later tests see the shipped data.
 */
package unnamed

import com.calnerex.app.TestBackend
import com.calnerex.app.model.Server
import com.google.gson.JsonParser
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ServerStatusRepositoryTest {
    /**
     * Every server built here has id 1, so the different results below come only from the name.
     */
    private fun server(name: String) = Server(1, name, "127.0.0.1", 1194, "DE", "OpenVPN", null, true, createdAt = "")

    @Test
    fun loadAndTagsComeFromTheBackendAndRefreshIsThrottled() = runBlocking {
        val context = RuntimeEnvironment.getApplication()
        val status = TestBackend.server.data().getAsJsonArray("serverStatus")
        val shipped = status.deepCopy()
        try {
            ServerStatusRepository.refreshServerStatus(context, true)
            assertEquals(LoadLevel.LOW, ServerStatusRepository.getLoadLevel(server("Germany-Frankfurt-1")))
            assertEquals(LoadLevel.HIGH, ServerStatusRepository.getLoadLevel(server("Netherlands-Amsterdam-1")))
            // Paris gets no load level.
            assertNull(ServerStatusRepository.getLoadLevel(server("France-Paris-1")))
            assertEquals(listOf("streaming"), ServerStatusRepository.getServerTags(server("Netherlands-Amsterdam-1")))

            // within 60 s a refresh that is not forced keeps the status it has
            status[0].asJsonObject.addProperty("load", "medium")
            // users 0 and a new tag list for the second entry, which only the forced refresh below
            // picks up.
            status[1].asJsonObject.addProperty("users", 0)
            status[1].asJsonObject.add("tags", JsonParser.parseString("""["gaming", "p2p", "fast"]"""))
            // Refreshed unforced within 60 s of the forced one, so Frankfurt's level stays LOW
            // despite the edit.
            ServerStatusRepository.refreshServerStatus(context, false)
            assertEquals(LoadLevel.LOW, ServerStatusRepository.getLoadLevel(server("Germany-Frankfurt-1")))

            ServerStatusRepository.refreshServerStatus(context, true)
            // Forced, so the edited load "medium" now shows.
            assertEquals(LoadLevel.MEDIUM, ServerStatusRepository.getLoadLevel(server("Germany-Frankfurt-1")))
            // no users, no level; tags keep the feature order and drop unknown ones
            assertNull(ServerStatusRepository.getLoadLevel(server("Netherlands-Amsterdam-1")))
            // Of gaming, p2p and fast, only gaming and fast are kept, in that order.
            assertEquals(listOf("gaming", "fast"), ServerStatusRepository.getServerTags(server("Netherlands-Amsterdam-1")))
        } finally {
            TestBackend.server.data().add("serverStatus", shipped)
        }
    }
}
