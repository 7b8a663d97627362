package unnamed

/** The backend refused the token request because the device failed integrity verification. */
class IntegrityException(message: String) : Exception(message)
