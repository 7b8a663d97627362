/*
 * Checks how ServerUtils derives keys, OneConnect ids, place names and connection details from a
 * Server. Every case builds its server through the server helper, which fixes the host, port 1194
 * and protocol name, so only the name, country, config text, id and premium flag change between
 * cases.
 */
package unnamed

import com.calnerex.app.model.Server
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ServerUtilsTest {
    /**
     * With the default id of -1000 the expected keys come from the OneConnect config; with id 7
     * the key is just "7".
     */
    private fun server(name: String, country: String, config: String?, id: Int = -1000, premium: Boolean = false) =
        Server(id, name, "", 1194, country, "OpenVPN", config, true, premium, createdAt = "")

    @Test
    fun keysAndOneConnectIds() {
        assertEquals("7", ServerUtils.getServerKey(server("A", "DE", "ONECONNECT:x", id = 7)))
        // A premium OneConnect server without an id is expected to get oc_p_ plus the id after the
        // colon; a free one whose id after the colon is blank falls back to oc_f_ plus its name.
        assertEquals("oc_p_x", ServerUtils.getServerKey(server("A", "DE", "ONECONNECT:x", premium = true)))
        assertEquals("oc_f_A", ServerUtils.getServerKey(server("A", "DE", "ONECONNECT:  ")))
        assertNull(ServerUtils.getOneConnectId(server("A", "DE", "remote h 1")))
    }

    @Test
    fun cityRegionAndDisplayLocation() {
        // The city is expected to be the part after the country and its dashes, with the trailing
        // number dropped; a city that repeats the country, ignoring case, gives null.
        assertEquals("Paris", ServerUtils.getCityFromName(server("France--Paris-2", "France", null)))
        assertNull(ServerUtils.getCityFromName(server("Japan-japan", "Japan", null)))
        assertEquals("Europe", ServerUtils.getRegionForCountry(server("x", "germany", null)))
        // A city longer than 24 characters is not shown, so the region stands in for it; an
        // unknown country with no region shows its own name.
        assertEquals("Asia Pacific", ServerUtils.getDisplayLocation(server("Japan-AVeryLongCityNameOverTwentyFour", "Japan", null)))
        assertEquals("Atlantis", ServerUtils.getDisplayLocation(server("Atlantis", "Atlantis", "remote h 443 tcp")))
    }

    @Test
    fun remoteEndpointAndProtocolComeFromTheFirstLines() {
        val config = "client\n  remote 10.0.0.1 443\nremote 10.0.0.2 1195\nproto TCP-client"
        // Only the first remote line counts and leading spaces are ignored; a port that is not a
        // number becomes 1194, and a OneConnect config has no endpoint. The protocol comes from a
        // proto line or from the remote line's third word, upper-cased, and OneConnect shows plain
        // OpenVPN.
        assertEquals(RemoteEndpoint("10.0.0.1", 443), ServerUtils.parseRemoteEndpoint(server("A", "DE", config)))
        assertEquals(RemoteEndpoint("h", 1194), ServerUtils.parseRemoteEndpoint(server("A", "DE", "remote h port")))
        assertNull(ServerUtils.parseRemoteEndpoint(server("A", "DE", "ONECONNECT:x\nremote h 1")))
        assertEquals("OpenVPN TCP", ServerUtils.getProtocolLabel(server("A", "DE", config)))
        assertEquals("OpenVPN UDP", ServerUtils.getProtocolLabel(server("A", "DE", "remote h 1 udp")))
        assertEquals("OpenVPN", ServerUtils.getProtocolLabel(server("A", "DE", "ONECONNECT:x\nproto tcp")))
    }
}
