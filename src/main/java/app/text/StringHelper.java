package app.text;

/** The tail of the generated toString() methods. */
public final class StringHelper {
    private StringHelper() {
    }

    /** Appends value (as "null" when null) and suffix to builder and gives the whole text. */
    public static String build(StringBuilder builder, String value, String suffix) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }
}
