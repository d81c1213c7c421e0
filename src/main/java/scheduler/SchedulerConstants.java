package scheduler;

/** The shared task contexts. */
public final class SchedulerConstants {
    private SchedulerConstants() {
    }

    /** Non-blocking, with nothing to do after the task. */
    public static final TaskContext emptyContext = new FixedContext(0);

    /** Blocking, with nothing to do after the task. */
    public static final TaskContext blockingContext = new FixedContext(1);

    private static final class FixedContext implements TaskContext {
        private final int mode;

        FixedContext(int mode) {
            this.mode = mode;
        }

        @Override
        public int getTaskMode() {
            return mode;
        }

        @Override
        public void afterTask() {
        }

        @Override
        public String toString() {
            return mode == 1 ? "Blocking" : "NonBlocking";
        }
    }
}
