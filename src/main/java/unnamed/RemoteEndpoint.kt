package unnamed

/** Host and port of a config's first OpenVPN "remote" line. */
data class RemoteEndpoint(val host: String, val port: Int)
