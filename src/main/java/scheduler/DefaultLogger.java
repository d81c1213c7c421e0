/*
 * One shared BaseLogger instance, created when the class loads and reached through INSTANCE.
 */
package scheduler;

import com.welbemex.beacon.common.framework.logging.BaseLogger;

public final class DefaultLogger
extends BaseLogger {
    public static final DefaultLogger INSTANCE;

    static {
        DefaultLogger defaultLogger = new DefaultLogger();
        INSTANCE = defaultLogger;
    }
}
