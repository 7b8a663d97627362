/*
 * Wraps AES-256-GCM with 128-bit tags around Base64 text: encrypt draws a fresh random IV and
 * returns Base64 of the IV plus the ciphertext, and decrypt splits a Base64 input into IV, tag and
 * ciphertext before decrypting. Both methods check that the key is exactly 32 bytes before
 * touching the data.
 */
package top.welrovik.app.api;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import unnamed.CipherKeyParser;

public class EncryptionUtils {

    // Input layout: 12-byte IV, 16-byte GCM tag, then the ciphertext.
    public static String decrypt(String encryptedData, byte[] key) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        if (key.length != 32) {
            CipherKeyParser.throwIllegalArgument("AES-256 key must be exactly 32 bytes.");
            return null;
        }
        // Flag 2 is Base64.NO_WRAP, so no line breaks are expected. Decoded input shorter than 28
        // bytes makes the ciphertext length negative and throws NegativeArraySizeException.
        byte[] data = Base64.decode(encryptedData, 2);
        byte[] iv = new byte[12];
        System.arraycopy(data, 0, iv, 0, 12);
        byte[] tag = new byte[16];
        System.arraycopy(data, 12, tag, 0, 16);
        byte[] cipherText = new byte[data.length - 28];
        System.arraycopy(data, 28, cipherText, 0, data.length - 28);
        // Java's GCM cipher expects the tag after the ciphertext, so the two are rejoined in that
        // order; for 40 decoded bytes, 12 ciphertext bytes plus the 16-byte tag give 28.
        byte[] cipherTextWithTag = new byte[data.length - 12];
        System.arraycopy(cipherText, 0, cipherTextWithTag, 0, cipherText.length);
        System.arraycopy(tag, 0, cipherTextWithTag, cipherText.length, 16);
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(2, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, iv));
        // doFinal verifies the tag and throws AEADBadTagException, a BadPaddingException, if the
        // key, IV or data do not match.
        return new String(cipher.doFinal(cipherTextWithTag), StandardCharsets.UTF_8);
    }

    // Output layout: 12-byte IV followed by the ciphertext with its GCM tag.
    public static String encrypt(String plainText, byte[] key) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        if (key.length != 32) {
            CipherKeyParser.throwIllegalArgument("AES-256 key must be exactly 32 bytes.");
            return null;
        }
        byte[] iv = new byte[12];
        // GCM needs a unique IV for each message under one key, so a new random IV is drawn on
        // every call.
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(1, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, iv));
        byte[] cipherText = cipher.doFinal(plainText.getBytes(StandardCharsets.UTF_8));
        byte[] output = new byte[iv.length + cipherText.length];
        System.arraycopy(iv, 0, output, 0, iv.length);
        System.arraycopy(cipherText, 0, output, iv.length, cipherText.length);
        return Base64.encodeToString(output, 2);
    }
}
