package unnamed

// The function types the decompiled files implement, as Kotlin's own function types, and the
// Unit value their bodies return.

interface Action : Function0<Any?>
interface Callback : Function1<Any?, Any?>
interface ScopedContent : Function3<Any?, Any?, Any?, Any?>

class KotlinUnit private constructor() {
    companion object {
        @JvmField val INSTANCE = KotlinUnit()
    }
}
