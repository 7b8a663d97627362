package unnamed

class ScrollInputHandler(
    g: g63,
    z: z40,
    ok: ok0
) : id2(g, z, ok) {
    var axes: eg3? = null
    
    val samples: SignalChannel = SignalChannel.create(Int.MAX_VALUE, 6, null)

    suspend fun settle(g: g63, a: ts3) {
        val nodeCoords = ix2()
        nodeCoords.a = a
        
        // a.a packs two float bit patterns, with x in the high 32 bits and y in the low 32.
        val offsetX = java.lang.Float.intBitsToFloat((a.a shr 32).toInt())
        val offsetY = java.lang.Float.intBitsToFloat((a.a and 0xFFFFFFFFL).toInt())
        (e.b as f04).a(a.b, offsetX)
        (e.c as f04).a(a.b, offsetY)
        
        // Samples still queued are combined and added to the settled position.
        val combined = combineAll(samples)
        if (combined != null) {
            val combX = java.lang.Float.intBitsToFloat((combined.a shr 32).toInt())
            val combY = java.lang.Float.intBitsToFloat((combined.a and 0xFFFFFFFFL).toInt())
            (e.b as f04).a(combined.b, combX)
            (e.c as f04).a(combined.b, combY)
            
            nodeCoords.a = (nodeCoords.a as ts3).a(combined)
        }
        
        b(vc(this, g, nodeCoords, null, 9.toByte()))
        
        val maxX = (e.b as f04).c(Float.MAX_VALUE)
        val maxY = (e.c as f04).c(Float.MAX_VALUE)
        
        this.b.invoke(d04(xw2.c(maxX, maxY)))
    }

    fun isHit(ro: ro2): Boolean {
        val change = g20.h0(ro.a) as yo2?
        
        var anyHit = false
        if (change != null) {
            for (historical in change.b()) {
                // Flips the sign bit of both packed float components.
                val isHovered = historical.d xor -0x7fffffff80000000L
                // Only samples for which a.j returns nonzero are queued.
                val intersects = a.j(a.f(isHovered)) != 0f
                if (!intersects) continue
                
                val q = samples.trySend(ts3(isHovered, historical.a, false))
                // anyHit stays true once any send result is not sz.
                if (q !is sz || anyHit) {
                    anyHit = true
                }
            }
            
            val isHoveredLabel = change.l xor -0x7fffffff80000000L
            val intersectsLabel = a.j(a.f(isHoveredLabel)) != 0f
            val isHoverEnd = ro.f == 12
            // A hover end (ro.f == 12) is queued even without an intersection.
            if (intersectsLabel || isHoverEnd) {
                val q2 = samples.trySend(ts3(isHoveredLabel, change.b, isHoverEnd))
                anyHit = q2 !is sz || anyHit
            }
        }
        
        // When d is true, the result is true regardless of the samples.
        return anyHit || d
    }

    companion object {
        @JvmStatic
        fun combineAll(channel: SignalChannel): ts3? {
            val iter = q62(channel, 1.toByte())
            val events = as2.h(jd2(iter, null))
            // Folds items in arrival order and returns null when there are none.
            var combined: ts3? = null
            while (events.hasNext()) {
                var next = events.next() as ts3
                if (combined != null) {
                    next = combined.a(next)
                }
                combined = next
            }
            return combined
        }
    }
}
