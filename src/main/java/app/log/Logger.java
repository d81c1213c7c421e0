package app.log;

import timber.log.Timber;

/**
 * The app's logger: one shared instance that writes through Timber, so nothing is printed until
 * the application plants a tree. Messages are passed without format arguments, so a '%' in them
 * is printed as it is.
 */
public final class Logger {
    public static final Logger INSTANCE = new Logger();

    private Logger() {
    }

    /**
     * Logs a debug message.
     */
    public final void log(String message) {
        Timber.Forest.d(message, new Object[0]);
    }

    /**
     * Logs an error message together with the throwable that caused it.
     */
    public final void error(Throwable throwable, String message) {
        Timber.Forest.e(throwable, message, new Object[0]);
    }
}
