package unnamed

class OffsetAnimator(
    private val owner: OffsetOwner,
    private val x: Float,
    private val y: Float,
) {
    /**
     * The mask stops the sign extension of a negative y from overwriting x's bits.
     */
    suspend fun run() {
        // Both coordinates packed into one Long: x in the high 32 bits, y in the low 32 bits.
        val packed = (x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xffffffffL)
        OffsetMotion.moveTo(owner.offsetState, packed)
    }
}
