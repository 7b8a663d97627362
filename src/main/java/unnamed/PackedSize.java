/*
 * Wraps one long holding two floats, the width in the upper 32 bits and the height in the lower
 * 32. The static helpers work on the raw long directly, and the instance methods delegate to them
 * or compare that long.
 */
package unnamed;

public final class PackedSize {
    public final long packedValue;

    public PackedSize(long packedValue) {
        this.packedValue = packedValue;
    }

    public static final boolean equals_impl(long packed, long other) {
        return packed == other;
    }

    public static final float getHeight_impl(long packed) {
        // The mask keeps exactly the lower 32 bits, which are read as float bits.
        return Float.intBitsToFloat((int) (packed & 4294967295L));
    }

    public static final float getMinDimension_impl(long packed) {
        // Clears the sign bit of each half, so absolute values are compared; a width of -3 with a
        // height of 2 gives 2.
        return Math.min(Float.intBitsToFloat((int) ((packed >> 32) & Integer.MAX_VALUE)), Float.intBitsToFloat((int) (packed & Integer.MAX_VALUE)));
    }

    public static final float getWidth_impl(long packed) {
        // The arithmetic shift followed by the int cast keeps exactly the upper 32 bits.
        return Float.intBitsToFloat((int) (packed >> 32));
    }

    /**
     * Empty when either side is zero or negative, or when the value is the unspecified marker.
     */
    public static final boolean isEmpty_impl(long packed) {
        float width = Float.intBitsToFloat((int) (packed >> 32));
        boolean empty = true;
        boolean noWidth = width <= 0.0f;
        boolean noHeight = Float.intBitsToFloat((int) (packed & 4294967295L)) <= 0.0f;
        boolean specified = packed != 9205357640488583168L;
        if (!(noWidth | noHeight) && specified) {
            empty = false;
        }
        return empty;
    }

    // 9205357640488583168L packs NaN into both halves and marks an unspecified size
    public static String packedToString(long packed) {
        if (packed != 9205357640488583168L) {
            return StringConcat.concat("Size(", UiUtils.formatFloat(Float.intBitsToFloat((int) (packed >> 32))), ", ",
                    UiUtils.formatFloat(Float.intBitsToFloat((int) (packed & 4294967295L))), ")");
        }
        return "Size.Unspecified";
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof PackedSize) || this.packedValue != ((PackedSize) obj).packedValue) {
            return false;
        }
        return true;
    }

    /**
     * Long.hashCode folds both halves together, consistent with equals, which compares only
     * packedValue.
     */
    @Override
    public final int hashCode() {
        Long boxed = Long.valueOf(this.packedValue);
        return boxed.hashCode();
    }

    @Override
    public final String toString() {
        return packedToString(this.packedValue);
    }
}
