package unnamed

/** Outcome of a connect request, as the connect flow and the OneConnect connector report it. */
enum class ConnectResult { NEEDS_SERVER, LOCKED, NEEDS_PERMISSION, STARTED, FAILED, NETWORK_ERROR, NOT_SUBSCRIBED, CONNECT_FAILED }
