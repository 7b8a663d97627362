package unnamed

// The function types the decompiled files implement, as Kotlin's own function types.

interface Callback : Function1<Any?, Any?>
interface ScopedContent : Function3<Any?, Any?, Any?, Any?>
interface TriFunction : Function3<Any?, Any?, Any?, Any?>
interface ClickAction : Function0<Any?>
