/*
 * Runs one animation on the given runner: variant 0 animates straight to 0 with the runner's
 * default spec, and any other variant fades to 1 over 900 ms with the fade-in easing.
 */
package unnamed

import androidx.compose.animation.core.tween
import kotlinx.coroutines.CoroutineScope

class FadeAnimator(
    val animator: AnimationRunner,
    val variant: Byte,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        when (variant) {
            0.toByte() -> animator.animateTo(0f)
            else -> {
                val timing = tween<Float>(durationMillis = 900, easing = Easings.fadeIn)
                animator.animateTo(1f, animationSpec = timing)
            }
        }
    }
}
