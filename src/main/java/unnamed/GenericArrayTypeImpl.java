/*
 * GenericArrayType whose variant byte picks between two helper families. Variant 0 compares and
 * prints through TypeUtils, and any other variant uses ReflectTypes. The constructor canonicalizes
 * the component type in every variant except 1, which stores it as given.
 */
package unnamed;

import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Type;
import java.util.Objects;

/**
 * Generic array type whose variant selects the helper used for
 * canonicalization, equality and formatting.
 */
public final class GenericArrayTypeImpl implements GenericArrayType {
    public final byte variant;
    public final Type componentType;

    public GenericArrayTypeImpl(Type componentType, byte variant) {
        this.variant = variant;
        switch (variant) {
            case 1:
                this.componentType = componentType;
                return;
            default:
                // Variants other than 1, including 0, reject a null component with
                // NullPointerException before canonicalizing.
                this.componentType = TypeUtils.canonicalize(Objects.requireNonNull(componentType));
        }
    }

    @Override
    public Type getGenericComponentType() {
        return componentType;
    }

    @Override
    public boolean equals(Object o) {
        switch (variant) {
            case 0:
                // Only other GenericArrayType instances can be equal. The comparison itself is
                // delegated to the helper, so the variant byte is not compared.
                return o instanceof GenericArrayType && TypeUtils.arrayTypesEqual(this, (GenericArrayType) o);
            default:
                return o instanceof GenericArrayType && ReflectTypes.typesEqual(this, (GenericArrayType) o);
        }
    }

    @Override
    public int hashCode() {
        // The hash uses only the component type, not the variant. A variant-1 instance built with
        // a null component throws NullPointerException here.
        return componentType.hashCode();
    }

    @Override
    public String toString() {
        switch (variant) {
            case 0:
                return TypeUtils.typeToString(componentType) + "[]";
            default:
                return ReflectTypes.typeToString(componentType) + "[]";
        }
    }
}
