package unnamed

/** The VPN connection state; screens and the tile rely on this order by ordinal. */
enum class VpnState { DISCONNECTED, CONNECTING, CONNECTED, DISCONNECTING }
