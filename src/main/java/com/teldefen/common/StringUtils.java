/*
 * Small string helpers for percentage formatting, a blank test and an http prefix check.
 */
package com.teldefen.common;

import java.text.DecimalFormat;

public class StringUtils {
    public static String formatPercent(long partition, long total) {
        // The division is in double, so a zero total does not throw. formatPercent(1, 3) formats
        // 0.3333 as "33.33%".
        double res = (partition * 1.0) / (total * 1.0);
        DecimalFormat decimalFormat = new DecimalFormat("##0.00%");
        return decimalFormat.format(res);
    }

    public static boolean isBlank(String string) {
        // Only spaces are stripped, so strings of tabs or newlines count as non-blank.
        return string == null || string.length() <= 0
                || string.replace(" ", "").equals("");
    }

    public static boolean isHttpUrl(String url) {

        if (isBlank(url)) {
            return false;
        }

        if (url.startsWith("http://")) {
            return true;
        }

        return false;
    }
}
