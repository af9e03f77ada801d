/*
 * Signs a text with an MD5 digest of its UTF-8 bytes, written in hex.
 */
package com.zc.base.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

/**
 * Request signatures: the MD5 digest of a text as hex.
 */
public class SignUtil {

    public static String sign(String text, boolean lowerCase) {
        try {
            StringBuilder hex = new StringBuilder();
            // String.valueOf turns a null text into "null", which is then signed.
            for (byte b : MessageDigest.getInstance("MD5").digest(String.valueOf(text).getBytes(StandardCharsets.UTF_8))) {
                // Masking gives 0-255, and %02x pads to two digits, so the 16 digest bytes always
                // give 32 characters; byte -1 becomes "ff".
                hex.append(String.format("%02x", b & 0xff));
            }
            // Locale.US keeps the upper-casing the same under every device locale.
            return lowerCase ? hex.toString() : hex.toString().toUpperCase(Locale.US);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
