package unnamed;

import android.util.Base64;

import java.security.SecureRandom;

/**
 * Helps generate random tokens.
 *
 */
public abstract class TokenGenerator {
    public static final SecureRandom secureRandom = new SecureRandom();

    /**
     * A method that generates random tokens.
     *
     * @return a {@link String} token
     */
    public static String generateToken() {
        byte[] randomBytes = new byte[16];
        secureRandom.nextBytes(randomBytes);
        // Flags 11 are URL_SAFE, NO_WRAP and NO_PADDING, so 16 bytes become 22 URL-safe
        // characters.
        return Base64.encodeToString(randomBytes, 11);
    }
}
