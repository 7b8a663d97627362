/*
 * Moves an animated Dp value to a new target, animating or snapping depending on the flag and on
 * which interaction is arriving or leaving.
 */
package unnamed

private class IconSizeAnimation(
    private val controller: AnimatedValue<DpValue, *>,
    private val target: DpValue,
    private val animated: Boolean,
    private val id: InteractionEvent?,
) {
    suspend fun run() {
        // Returns at once when the controller already targets this value, so repeated calls start
        // no new animation.
        if (controller.targetState.value != target) {
            if (animated) {
                // Interaction that the current target value stands for.
                val current = controller.targetState.value
                val from: InteractionEvent? = if (current == DpValue(0f)) {
                    PressEvent(0L)
                } else if (current == DpValue(0f)) {
                    HoverEvent()
                } else if (current == DpValue(0f)) {
                    FocusEvent()
                } else {
                    null
                }
                // A non-null id wins: press, drag, hover or focus get the enter spec and any other
                // event gets none, even when from is set. Only with a null id does from choose an
                // exit spec; for example, HoverEvent gives hoverExitSpec.
                val spec: MotionSpec<DpValue>? = when {
                    id != null -> if (id is PressEvent || id is DragEvent || id is HoverEvent || id is FocusEvent) {
                        ElevationSpecs.enterSpec
                    } else {
                        null
                    }
                    from != null -> when (from) {
                        is PressEvent, is DragEvent -> ElevationSpecs.exitSpec
                        is HoverEvent -> ElevationSpecs.hoverExitSpec
                        is FocusEvent -> ElevationSpecs.exitSpec
                        else -> null
                    }
                    else -> null
                }
                if (spec != null) {
                    controller.animateTo(target, spec)
                } else {
                    controller.snapTo(target)
                }
            } else {
                controller.snapTo(target)
            }
        }
    }
}
