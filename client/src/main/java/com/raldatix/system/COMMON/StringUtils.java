package com.raldatix.system.COMMON;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class StringUtils {
    private static final DecimalFormat DECIMAL_FORMAT;

    static {
        // Grouping is set to '.' explicitly rather than taken from the locale data.
        DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.GERMANY);
        symbols.setGroupingSeparator('.');
        // The pattern has no fraction digits, so values round to whole numbers. For example,
        // 1234567.5 becomes "1.234.568" and 999.4 becomes "999".
        DECIMAL_FORMAT = new DecimalFormat("###,###", symbols);
    }

    /**
     * Formats a double to a string with German thousand separators.
     */
    public static String formatNumber(double number) {
        return DECIMAL_FORMAT.format(number);
    }

    /**
     * Parses a string to a double and then formats it with German thousand
     * separators.
     */
    public static String formatNumber(String numberStr) {
        // Blank input gives "0". Unparsable input comes back unchanged, for example "abc" stays
        // "abc", while "1234.9" gives "1.235".
        if (numberStr == null || numberStr.trim().isEmpty())
            return "0";
        try {
            return formatNumber(Double.parseDouble(numberStr.trim()));
        } catch (NumberFormatException e) {
            return numberStr;
        }
    }

    /**
     * Converts a string to "warp font" (Mathematical Sans-Serif Bold).
     * A-Z -> 120276-120301
     * a-z -> 120302-120327
     * 0-9 -> 120812-120821
     */
    public static String toWarpFont(String input) {
        if (input == null)
            return null;

        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < input.length(); i++) {
            char c = input.charAt(i);
            if (c >= 'A' && c <= 'Z') {
                // Mathematical Sans-Serif Bold A-Z
                int codePoint = 0x1D5D4 + (c - 'A');
                // These code points lie above U+FFFF, so each mapped letter or digit becomes two
                // chars in the result.
                sb.append(Character.toChars(codePoint));
            } else if (c >= 'a' && c <= 'z') {
                // Mathematical Sans-Serif Bold a-z
                int codePoint = 0x1D5EE + (c - 'a');
                sb.append(Character.toChars(codePoint));
            } else if (c >= '0' && c <= '9') {
                // Mathematical Sans-Serif Bold 0-9
                int codePoint = 0x1D7EC + (c - '0');
                sb.append(Character.toChars(codePoint));
            } else {
                // Everything else, including accented letters and spaces, is copied unchanged.
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
