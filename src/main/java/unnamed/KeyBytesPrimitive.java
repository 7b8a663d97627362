package unnamed;

import java.security.GeneralSecurityException;

public interface KeyBytesPrimitive {
    byte[] toBytes();

    byte[] transform(byte[] input, iw3 messageDigest) throws GeneralSecurityException;
}
