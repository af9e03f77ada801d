package com.common.base.util;

public class NumberUtil {

    /** The value as an int, or defaultValue when it is null or not a number. */
    public static int toInt(Object value, int defaultValue) {
        // Numbers are truncated by intValue, so 3.9 gives 3.
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        try {
            // A null value becomes "null" and fails to parse, giving defaultValue; "12.5" does
            // too.
            return Integer.parseInt(String.valueOf(value).trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
