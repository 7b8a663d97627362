/*
 * Holds shared theme values: the default vertical alignment, spacing and size numbers, text sizes
 * in sp and the default font weight, all fixed when the class loads.
 */
package unnamed;

public abstract class ThemeConstants {
    public static final VerticalAlign defaultAlignment = Alignments.centerVertically;
    public static final byte smallSpacing = 5;
    public static final float mediumSpacing = 12.0F;
    public static final float largeSpacing = 8.0F;
    public static final float cornerRadius = 24.0F;
    public static final float borderWidth = 1.0F;
    public static final float iconSize = 8.0F;
    public static final long headerSpacing = TextUnits.sp(14);
    public static final TextWeight defaultFontWeight = TextWeight.normal;
    public static final long bodyTextSpacing = TextUnits.sp(20);
    /**
     * Built by TextUnits.pack from the given long and 0.1 rather than with sp.
     */
    public static final long lineSpacing = TextUnits.pack(4294967296L, 0.1F);
}
