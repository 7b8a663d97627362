package unnamed;

import java.security.GeneralSecurityException;

/**
 * Builds a primitive from a key. Creation can fail with GeneralSecurityException.
 */
public interface PrimitiveFactory {
    Object createCmacPrimitive(BaseKey key) throws GeneralSecurityException;
}
