/*
 * Runtime instance of Retrofit's SkipCallbackExecutor annotation, following the Annotation
 * contract so it equals any instance of that type.
 */
package unnamed;

import retrofit2.SkipCallbackExecutor;

public final class EmptyMarkerAnnotation implements SkipCallbackExecutor {
    public static final EmptyMarkerAnnotation INSTANCE = new EmptyMarkerAnnotation();

    public final Class annotationType() {
        return SkipCallbackExecutor.class;
    }

    public final boolean equals(Object other) {
        return other instanceof SkipCallbackExecutor;
    }

    public final int hashCode() {
        // Zero is the Annotation contract's hash for an annotation with no members.
        return 0;
    }

    public final String toString() {
        return "@".concat(SkipCallbackExecutor.class.getName()).concat("()");
    }
}
