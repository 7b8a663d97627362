package unnamed

/**
 * Outcome of a connect request, as the connect flow and the OneConnect connector report it.
 * The deep-link action reads NEEDS_SERVER and LOCKED by ordinal (2 and 3).
 */
enum class ConnectResult { STARTED, NEEDS_PERMISSION, NEEDS_SERVER, LOCKED, FAILED, NETWORK_ERROR, NOT_SUBSCRIBED }
