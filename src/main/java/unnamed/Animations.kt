package unnamed

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.Easing
import androidx.compose.animation.core.LinearOutSlowInEasing

/** An animated float (Compose's Animatable) on the UI runtime, which draws no frames: it takes its target at once. */
class AnimationRunner(initial: Float) {
    @JvmField val value = ObservableValue(initial)

    suspend fun animateTo(target: Float, animationSpec: AnimationSpec<Float>? = null) {
        value.value = target
    }
}

object Easings {
    @JvmField val fadeIn: Easing = LinearOutSlowInEasing
}
