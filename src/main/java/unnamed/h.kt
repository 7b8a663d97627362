package unnamed

/** R8-merged Kotlin helpers (short name h); only the members the files call. */
object h {
    /** Kotlin's require failure. */
    @JvmStatic fun o(message: String): Nothing = throw IllegalArgumentException(message)

    /** Kotlin's exhaustive-when failure. */
    @JvmStatic fun f(): Nothing = throw NoWhenBranchMatchedException()
}
