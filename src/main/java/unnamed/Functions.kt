package unnamed

// The function types the decompiled files implement, as Kotlin's own function types, and the
// Unit value their bodies return.

interface Callback : Function1<Any?, Any?>
interface ScopedContent : Function3<Any?, Any?, Any?, Any?>
interface TriFunction : Function3<Any?, Any?, Any?, Any?>
interface ClickAction : Function0<Any?>

class KotlinUnit private constructor() {
    companion object {
        @JvmField val INSTANCE = KotlinUnit()
        @JvmField val instance = INSTANCE
        @JvmField val a = INSTANCE
    }
}
