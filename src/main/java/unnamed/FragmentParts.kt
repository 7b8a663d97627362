// Stand-ins for library classes that the later library fragments (issue 13) name only by short or
// invented names, with just the members they call.
package unnamed

/** Kotlin's EmptyList. */
object xs0 {
    @JvmField val a: List<Any?> = emptyList()
}

/** ULong equality for packed colours. */
object qw3 {
    @JvmStatic fun a(first: Long, second: Long) = first == second
}

object KotlinChecks {
    @JvmStatic fun areEqual(first: Any?, second: Any?) = first == second
}

/** Navigation's pop-up options: enter (a) and exit (b) animation ids. */
class w70 {
    @JvmField var a = 0
    @JvmField var b = 0
}
