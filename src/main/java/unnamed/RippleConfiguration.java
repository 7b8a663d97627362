package unnamed;

public final class RippleConfiguration {
    /**
     * Every instance has the same color, ColorValue.UNSPECIFIED. There is no constructor that sets it.
     */
    public final long color = ColorValue.UNSPECIFIED;

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof RippleConfiguration) {
                // Colors are compared through PackedColors.equal rather than ==.
                return PackedColors.equal(this.color, ((RippleConfiguration) obj).color);
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(this.color) * 31;
    }

    @Override
    public final String toString() {
        // rippleAlpha is not stored and always prints as null.
        return "RippleConfiguration(color=" + ColorValue.format(this.color) + ", rippleAlpha=null)";
    }
}
