package com.welbemex.beacon.altbeacon;

/** String helpers. */
public final class Strings {
    private Strings() {
    }

    /** The text of {@code prefix} followed by that of {@code value} ("null" for null). */
    public static String concat(String prefix, Object value) {
        return prefix + value;
    }
}
