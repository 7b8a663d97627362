package unnamed

/** How busy a server is, from the load the backend's server-status reports. */
enum class LoadLevel { LOW, MEDIUM, HIGH }
