/*
 * Mouse-wheel handler that queues wheel deltas from pointer events in a channel and later merges
 * them into one scroll. isHit fills samples from each event's historical and current deltas;
 * settle drains whatever is queued, adds it to the delta that started the scroll, feeds both to
 * the x and y velocity trackers, scrolls, and passes the resulting velocity to onScrollStopped.
 * The samples channel and the inherited velocityTrackers are the state both methods share.
 */
package unnamed

import kotlin.jvm.internal.Ref

class ScrollInputHandler(
    scrollingLogic: ScrollingLogic,
    onScrollStopped: ScrollStoppedCallback,
    density: Density
) : MouseWheelScrollingLogic(scrollingLogic, onScrollStopped, density) {
    var axes: ScrollAxes? = null
    
    /**
     * isHit fills this channel and combineAll empties it during settle.
     */
    val samples: SignalChannel = SignalChannel.create(Int.MAX_VALUE, 6, null)

    suspend fun settle(logic: ScrollingLogic, delta: MouseWheelScrollDelta) {
        // A Ref holds the delta so the ScrollBlock given to scroll sees the merged value set
        // below.
        val nodeCoords = Ref.ObjectRef<Any?>()
        nodeCoords.element = delta
        
        // delta.value packs two float bit patterns, with x in the high 32 bits and y in the low 32.
        val offsetX = java.lang.Float.intBitsToFloat((delta.value shr 32).toInt())
        val offsetY = java.lang.Float.intBitsToFloat((delta.value and 0xFFFFFFFFL).toInt())
        // The starting delta is recorded first, then the merged queued deltas, each under its own
        // timestamp.
        velocityTrackers.x.addDataPoint(delta.timeMillis, offsetX)
        velocityTrackers.y.addDataPoint(delta.timeMillis, offsetY)
        
        val combined = combineAll(samples)
        if (combined != null) {
            val combX = java.lang.Float.intBitsToFloat((combined.value shr 32).toInt())
            val combY = java.lang.Float.intBitsToFloat((combined.value and 0xFFFFFFFFL).toInt())
            velocityTrackers.x.addDataPoint(combined.timeMillis, combX)
            velocityTrackers.y.addDataPoint(combined.timeMillis, combY)
            
            nodeCoords.element = (nodeCoords.element as MouseWheelScrollDelta) + combined
        }
        
        scroll(ScrollBlock(this, logic, nodeCoords, null, 9.toByte()))
        
        val maxX = velocityTrackers.x.calculateVelocity(Float.MAX_VALUE)
        val maxY = velocityTrackers.y.calculateVelocity(Float.MAX_VALUE)
        
        // Both axis velocities are packed into one value for the callback.
        this.onScrollStopped.invoke(PackedValue(FloatPacking.packFloats(maxX, maxY)))
    }

    fun isHit(event: PointerEvent): Boolean {
        // Only the first change is read; when there is none, nothing is queued and the result
        // depends only on isScrolling.
        val change = ListHelpers.firstOrNull(event.changes) as WheelChange?
        
        var anyHit = false
        if (change != null) {
            // Historical samples are queued before the current delta, so the channel keeps them in
            // time order.
            for (historical in change.historical()) {
                // Flips the sign bit of both packed float components.
                val isHovered = historical.d xor -0x7fffffff80000000L
                // Only samples for which toFloat returns nonzero are queued.
                val intersects = scrollingLogic.toFloat(scrollingLogic.reverseIfNeeded(isHovered)) != 0f
                if (!intersects) continue
                
                val q = samples.trySend(MouseWheelScrollDelta(isHovered, historical.a, false))
                // anyHit stays true once any send result is not SendFailed.
                if (q !is SendFailed || anyHit) {
                    anyHit = true
                }
            }
            
            // Example: packed (1.0f, 1.0f) is 0x3F8000003F800000, and the XOR gives
            // 0xBF800000BF800000, which is (-1.0f, -1.0f).
            val isHoveredLabel = change.scrollDelta xor -0x7fffffff80000000L
            val intersectsLabel = scrollingLogic.toFloat(scrollingLogic.reverseIfNeeded(isHoveredLabel)) != 0f
            val isHoverEnd = event.type == 12
            // A hover end (event.type == 12) is queued even without an intersection.
            if (intersectsLabel || isHoverEnd) {
                val q2 = samples.trySend(MouseWheelScrollDelta(isHoveredLabel, change.uptimeMillis, isHoverEnd))
                anyHit = q2 !is SendFailed || anyHit
            }
        }
        
        // When isScrolling is true, the result is true regardless of the samples.
        return anyHit || isScrolling
    }

    companion object {
        @JvmStatic
        fun combineAll(channel: SignalChannel): MouseWheelScrollDelta? {
            // Folds every delta the drain yields from left to right with plus, so queued a, b and
            // c give (a + b) + c; returns null when nothing is queued.
            val iter = QueuedSamples(channel, 1.toByte())
            val events = QueueDrain.iterator(DrainQueued(iter, null))
            var combined: MouseWheelScrollDelta? = null
            while (events.hasNext()) {
                var next = events.next() as MouseWheelScrollDelta
                if (combined != null) {
                    next = combined + next
                }
                combined = next
            }
            return combined
        }
    }
}
