/*
 * Builds random alphanumeric strings from one lazily created, shared SecureRandom.
 */
package app.util;

import java.security.SecureRandom;

public class RandomUtils {
    private static volatile SecureRandom secureRandom;

    public static SecureRandom getSecureRandom() {
        // Double-checked locking on a volatile field means concurrent first callers create a
        // single instance.
        if (secureRandom == null) {
            synchronized (RandomUtils.class) {
                if (secureRandom == null) {
                    secureRandom = new SecureRandom();
                }
            }
        }
        return secureRandom;
    }

    public static String randomString(int len) {
        final String AB = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
        StringBuilder sb = new StringBuilder();
        // Each character is picked uniformly from 62 symbols, and a len of zero or less gives an
        // empty string.
        for (int i = 0; i < len; i++) {
            sb.append(AB.charAt(getSecureRandom().nextInt(AB.length())));
        }
        return sb.toString();
    }
}
