/*
 * Defines three named AEAD key variants as shared constants, each passing a display name and an
 * ordinal to AlgorithmIdentifier.
 */
package unnamed;

public final class AeadKeyVariant extends AlgorithmIdentifier {
    public static final AeadKeyVariant aes128Gcm = new AeadKeyVariant("AES_128_GCM", 1);
    public static final AeadKeyVariant aes256Gcm = new AeadKeyVariant("AES_256_GCM", 2);

    public static final AeadKeyVariant chaCha20Poly1305 = new AeadKeyVariant("CHACHA20_POLY1305", 3);

    public AeadKeyVariant(String name, int ordinal) {
        super(name, ordinal);
    }
}
