/*
 * Declares an encrypting primitive that also reports its version and raw key bytes.
 */
package unnamed;

import java.security.GeneralSecurityException;

public interface AeadPrimitive {
    byte[] encryptWithIv(byte[] uniqueValue, byte[] associatedData, byte[] extraData, int dataMode, byte[] payload) throws GeneralSecurityException;

    int getVersion();

    byte[] getKeyBytes();
}
