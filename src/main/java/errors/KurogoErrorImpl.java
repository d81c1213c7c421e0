package errors;

/** A KurogoError with the given code, title and message. */
public final class KurogoErrorImpl extends KurogoError {
    public KurogoErrorImpl(int code, String title, String message) {
        super(code, title, message);
    }
}
