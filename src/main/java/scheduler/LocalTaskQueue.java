/*
 * A TaskQueue specialised to ScheduledTask elements that adds no members of its own.
 */
package scheduler;

import queues.TaskQueue;

public final class LocalTaskQueue
extends TaskQueue<ScheduledTask> {
}
