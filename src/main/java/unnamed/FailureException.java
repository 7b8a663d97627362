package unnamed;

/** Kotlin's failure thrown by a helper that must not be reached. */
public final class FailureException extends RuntimeException {
}
