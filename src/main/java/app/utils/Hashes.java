/*
 * Hex-encodes the MD5 or SHA-1 digest of a string's bytes. MD5 output is uppercased while SHA-1
 * output stays lowercase, and an unavailable algorithm yields an empty string.
 */
package app.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Hashes {

    private static String hexDigest(String algorithm, String value) {
        try {
            MessageDigest digest = MessageDigest.getInstance(algorithm);
            digest.update(value.getBytes());
            byte messageDigest[] = digest.digest();

            // Create Hex String
            StringBuilder hexString = new StringBuilder();
            for (byte digestPart : messageDigest) {
                // Masking turns a signed byte into the range 0 to 255; for example, -1 becomes 255
                // and prints as ff, while 10 is padded to 0a.
                int i = (digestPart & 0xFF);
                hexString.append(i < 16 ? "0" + Integer.toHexString(i) : Integer.toHexString(i));
            }

            return hexString.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        return "";
    }

    public static String md5(String value) {
        return Hashes.hexDigest("MD5", value).toUpperCase();
    }

    public static String sha1(String value) {
        return Hashes.hexDigest("SHA-1", value);
    }
}
