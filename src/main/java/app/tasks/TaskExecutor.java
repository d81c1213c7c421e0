package app.tasks;

import java.util.concurrent.Executor;

/** The executor a forwarder posts its callback to. */
public interface TaskExecutor extends Executor {
}
