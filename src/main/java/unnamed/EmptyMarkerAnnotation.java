package unnamed;

public final class EmptyMarkerAnnotation implements MarkerAnnotation {
    public static final EmptyMarkerAnnotation INSTANCE = new EmptyMarkerAnnotation();

    public final Class annotationType() {
        return MarkerAnnotation.class;
    }

    /**
     * Equal to any MarkerAnnotation, since the annotation has no members.
     */
    public final boolean equals(Object other) {
        return other instanceof MarkerAnnotation;
    }

    /**
     * Zero matches the annotation hash rule when there are no members.
     */
    public final int hashCode() {
        return 0;
    }

    public final String toString() {
        return "@".concat(MarkerAnnotation.class.getName()).concat("()");
    }
}
