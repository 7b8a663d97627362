/*
 * Static table sized to the number of MethodToInvoke constants that maps constant positions 0 to 6
 * onto switch case labels 1 to 7. Positions that are never assigned keep 0.
 */
package unnamed;

import com.google.protobuf.GeneratedMessageLite.MethodToInvoke;

/**
 * Maps value positions to the case labels of a switch.
 */
public abstract class EnumMapping {
    /**
     * The initializer writes indexes up to 6, so class initialization needs at least seven
     * constants in MethodToInvoke.
     */
    public static final int[] mapping = new int[MethodToInvoke.values().length];

    static {
        try {
            mapping[3] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[4] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[5] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[6] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[0] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[1] = 7;
        } catch (NoSuchFieldError e) {}
    }
}
