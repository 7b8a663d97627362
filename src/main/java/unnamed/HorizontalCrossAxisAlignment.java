/*
 * Value holder for one HorizontalAlignment, with its equality, hash and text all derived from that
 * single field.
 */
package unnamed;

public final class HorizontalCrossAxisAlignment {
    public final HorizontalAlignment horizontal;

    public HorizontalCrossAxisAlignment(HorizontalAlignment horizontal) {
        this.horizontal = horizontal;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof HorizontalCrossAxisAlignment)) {
            return false;
        }
        HorizontalCrossAxisAlignment horizontalCrossAxisAlignment = (HorizontalCrossAxisAlignment) other;
        // Two wrappers are equal when KotlinChecks.areEqual finds their alignments equal.
        return KotlinChecks.areEqual(this.horizontal, horizontalCrossAxisAlignment.horizontal);
    }

    public final int hashCode() {
        // hashCode is called on horizontal directly, so a wrapper built with null throws
        // NullPointerException here, while equals accepts it.
        return this.horizontal.hashCode();
    }

    public final String toString() {
        return "HorizontalCrossAxisAlignment(horizontal=" + this.horizontal + ")";
    }
}
