package errors;

import java.util.Objects;

/**
 * An error as the app shows it: the server's error object ({code, title, message}) or one that the
 * app makes itself (see {@link KurogoErrors} and {@link ErrorMapper}).
 */
public abstract class KurogoError {
    public final int code;
    public final String title;
    public final String message;

    protected KurogoError(int code, String title, String message) {
        this.code = code;
        this.title = title;
        this.message = message;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof KurogoError)) {
            return false;
        }
        KurogoError error = (KurogoError) other;
        return code == error.code && Objects.equals(title, error.title) && Objects.equals(message, error.message);
    }

    @Override
    public int hashCode() {
        return Objects.hash(code, title, message);
    }

    @Override
    public String toString() {
        return "KurogoError(code=" + code + ", title=" + title + ", message=" + message + ")";
    }
}
