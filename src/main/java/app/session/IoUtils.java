/*
 * Static helpers for this package: closing a stream without failing, and turning a string into a
 * SHA-1 hex digest. hashString passes the 20 digest bytes to toHex, so its result is always 40
 * characters long.
 */
package app.session;

import java.io.Closeable;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Holds only static members; the private constructor stops any instance from being created.
 */
final class IoUtils {

    /**
     * Indexed by a 4-bit value, 0 to 15.
     */
    private static final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();

    private IoUtils() {
    }

    /**
     * A null closeable is ignored, and an IOException from close is swallowed.
     */
    static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }

    /**
     * SHA-1 of the UTF-8 bytes as 40 lower-case hex chars; a null string hashes as empty.
     */
    static String hashString(String value) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-1");
            byte[] bytes = (value == null ? "" : value).getBytes(StandardCharsets.UTF_8);
            return toHex(digest.digest(bytes));
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform is required to provide SHA-1; the exception is rethrown
            // unchecked so that callers need not declare it.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Two lower-case hex chars per byte.
     */
    static String toHex(byte[] bytes) {
        char[] chars = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            // The mask removes the sign: byte 0xAB is -85, and masking gives 171, whose high
            // nibble 10 maps to 'a' and low nibble 11 to 'b'. Without it, -85 >>> 4 would be a
            // huge index and the lookup would throw.
            int v = bytes[i] & 0xFF;
            chars[i * 2] = HEX_DIGITS[v >>> 4];
            chars[i * 2 + 1] = HEX_DIGITS[v & 0x0F];
        }
        return new String(chars);
    }
}
