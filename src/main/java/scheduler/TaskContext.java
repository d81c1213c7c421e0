package scheduler;

/**
 * How a scheduled task runs: its mode (1 = blocking, 0 = non-blocking), and what is done after it
 * ran.
 */
public interface TaskContext {
    int getTaskMode();

    void afterTask();
}
