package errors;

/** The errors that the app raises itself, by code. */
public final class KurogoErrors {
    /** Reading a response failed (no usable JSON, a missing field). */
    public static final int CODE_BAD_RESPONSE = 1;
    /** The location request timed out (reported to the page's geolocation callback). */
    public static final int CODE_LOCATION_TIMEOUT = 253;

    private KurogoErrors() {
    }

    public static KurogoError forCode(int code) {
        switch (code) {
            case CODE_BAD_RESPONSE:
                return new KurogoErrorImpl(code, "Error", "The server's response could not be read.");
            case CODE_LOCATION_TIMEOUT:
                return new KurogoErrorImpl(code, "Location unavailable", "Your location could not be determined in time.");
            default:
                return new KurogoErrorImpl(code, "Error", "An error occurred (" + code + ").");
        }
    }
}
