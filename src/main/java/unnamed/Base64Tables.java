/*
 * Builds the standard Base64 alphabet once, during class initialization, and exposes it as a
 * public byte-array constant.
 */
package unnamed;

// Standard and URL-safe Base64 alphabets.
public abstract class Base64Tables {
   public static final byte[] STANDARD_ALPHABET;

   static {
      Holder holder = Holder.INSTANCE;
      STANDARD_ALPHABET = (CharsetTable.fromString("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/")).bytes;
      CharsetTable.fromString("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_");
   }
}
