package unnamed

import androidx.compose.animation.core.animate

// Animates the owner's offset from its current value to the target value.
class FloatAnimationCoroutine(
    private val owner: OffsetAnimationState,
    private val target: Float,
) {

    suspend fun run() {
        val start = owner.offset.current()
        // 23 selects which callback FrameCallback runs for each animation frame
        val onFrame = FrameCallback(owner, 23)
        // Suspends until the animation reaches the target or is cancelled.
        animate(start, target, block = onFrame)
    }
}
