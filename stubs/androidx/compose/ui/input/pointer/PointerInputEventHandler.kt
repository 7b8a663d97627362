// Stand-in for Compose UI's androidx.compose.ui.input.pointer.PointerInputEventHandler (the pointer-input
// block type); the UI runtime stand-in delivers no pointer events, so invoke does nothing unless overridden.
package androidx.compose.ui.input.pointer

interface PointerInputEventHandler {
    fun invoke(scope: unnamed.PointerInputScope, continuation: kotlin.coroutines.Continuation<Any?>): Any? = Unit
}
