/*
 * Hashes a string's UTF-8 bytes with MD5 and returns the 16 digest bytes as 32 lowercase hex
 * characters.
 */
package tallario;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {
    /**
     * Lowercase hex MD5 of the UTF-8 bytes of text.
     */
    public static String md5(String text) throws NoSuchAlgorithmException {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        StringBuilder hex = new StringBuilder(digest.length * 2);
        for (byte b : digest) {
            // Each byte becomes two digits, high nibble first; the masks drop sign extension, so
            // the byte 0xA3 gives a then 3, "a3".
            hex.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return hex.toString();
    }
}
