/*
 * Declares a primitive that exposes its bytes through toBytes and maps input bytes using an HPKE
 * KEM private key, possibly failing with GeneralSecurityException.
 */
package unnamed;

import com.google.crypto.tink.hybrid.internal.HpkeKemPrivateKey;

import java.security.GeneralSecurityException;

public interface KeyBytesPrimitive {
    byte[] toBytes();

    byte[] transform(byte[] input, HpkeKemPrivateKey messageDigest) throws GeneralSecurityException;
}
