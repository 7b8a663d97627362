// Stand-in for Compose UI's androidx.compose.ui.input.pointer.PointerInputEventHandler (the pointer-input
// block type); the UI runtime stand-in delivers no pointer events, so it has no members.
package androidx.compose.ui.input.pointer

interface PointerInputEventHandler
