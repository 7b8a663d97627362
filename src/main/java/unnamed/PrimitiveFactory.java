package unnamed;

import java.security.GeneralSecurityException;

/**
 * Builds objects of getPrimitiveClass from key material of getKeyClass. Creation can fail with
 * GeneralSecurityException.
 */
public interface PrimitiveFactory {
    Class getKeyClass();

    Object createPrimitive(KeyMaterial key) throws GeneralSecurityException;

    Class getPrimitiveClass();
}
