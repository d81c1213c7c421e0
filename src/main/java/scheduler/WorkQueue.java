/*
 * Bounded lock-free ring of 128 slots for ScheduledTask items, indexed by producer and consumer
 * counters that only grow and are masked to a slot with & 0x7F. addLast stores a task in the
 * producer slot and then advances producerIndex. pollFirst claims an index by CAS on consumerIndex
 * and then empties that slot. trySteal removes a task straight from a slot by CAS.
 * blockingTasksInBuffer counts queued tasks whose task mode is 1 and is kept in step on every
 * path.
 */
package scheduler;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;
import java.util.concurrent.atomic.AtomicReferenceArray;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class WorkQueue {
    /**
     * The field updaters give atomic get, increment and CAS on the volatile fields below without
     * separate atomic objects.
     */
    public static final AtomicReferenceFieldUpdater lastScheduledTaskUpdater;
    public static final AtomicIntegerFieldUpdater producerIndexUpdater;
    public static final AtomicIntegerFieldUpdater consumerIndexUpdater;
    public static final AtomicIntegerFieldUpdater blockingTasksInBufferUpdater;
    private volatile Object lastScheduledTask;
    /**
     * Index of the next slot addLast fills; it is incremented only after the task is stored.
     */
    private volatile int producerIndex;
    /**
     * Index of the next slot to poll; producerIndex minus consumerIndex is the queued count, and
     * int subtraction keeps that count right after either counter wraps.
     */
    private volatile int consumerIndex;
    private volatile int blockingTasksInBuffer;
    public final AtomicReferenceArray<ScheduledTask> buffer;

    static {
        Class<WorkQueue> workQueueClass = WorkQueue.class;
        lastScheduledTaskUpdater = AtomicReferenceFieldUpdater.newUpdater(workQueueClass, Object.class, "lastScheduledTask");
        producerIndexUpdater = AtomicIntegerFieldUpdater.newUpdater(workQueueClass, "producerIndex");
        consumerIndexUpdater = AtomicIntegerFieldUpdater.newUpdater(workQueueClass, "consumerIndex");
        blockingTasksInBufferUpdater = AtomicIntegerFieldUpdater.newUpdater(workQueueClass, "blockingTasksInBuffer");
    }

    public WorkQueue() {
        // Size must stay 128 to match the 0x7F mask and the 127 capacity check.
        AtomicReferenceArray<ScheduledTask> atomicReferenceArray = new AtomicReferenceArray<>(128);
        this.buffer = atomicReferenceArray;
    }

    public final ScheduledTask addLast(ScheduledTask scheduledTask) {
        AtomicIntegerFieldUpdater atomicIntegerFieldUpdater = producerIndexUpdater;
        // The buffer is full: the task goes back to the caller.
        if (atomicIntegerFieldUpdater.get(this) - consumerIndexUpdater.get(this) == 127) {
            // Capacity is therefore 127 tasks, one less than the slot count, and a non-null return
            // tells the caller the task was not queued.
            return scheduledTask;
        }
        // Counted before the task becomes visible, so the blocking count can briefly exceed what
        // pollers can see.
        if (scheduledTask.taskContext.getTaskMode() == 1) {
            blockingTasksInBufferUpdater.incrementAndGet(this);
        }
        // A producer index of 130 maps to slot 2 (130 & 127).
        int slot = atomicIntegerFieldUpdater.get(this) & 0x7F;
        AtomicReferenceArray<ScheduledTask> atomicReferenceArray;
        // Wait until a consumer has cleared the slot.
        while (true) {
            atomicReferenceArray = this.buffer;
            if (atomicReferenceArray.get(slot) == null) break;
            Thread.yield();
        }
        // lazySet is enough here because the incrementAndGet that follows publishes the slot with
        // a full volatile write.
        atomicReferenceArray.lazySet(slot, scheduledTask);
        atomicIntegerFieldUpdater.incrementAndGet(this);
        return null;
    }

    public final ScheduledTask pollFirst() {
        while (true) {
            AtomicIntegerFieldUpdater atomicIntegerFieldUpdater = consumerIndexUpdater;
            int index = atomicIntegerFieldUpdater.get(this);
            // Equal indices, for example both at 5, mean the queue is empty.
            if (index - producerIndexUpdater.get(this) == 0) {
                return null;
            }
            int slot = index & 0x7F;
            // Claiming the index first gives exactly one poller the slot; a thread that loses the
            // CAS retries with the new index.
            if (atomicIntegerFieldUpdater.compareAndSet(this, index, index + 1)) {
                ScheduledTask scheduledTask = this.buffer.getAndSet(slot, null);
                // The producer fills a slot before advancing its index, so a null here means
                // trySteal already took the task; the index stays consumed and the loop moves on.
                if (scheduledTask == null) continue;
                if (scheduledTask.taskContext.getTaskMode() == 1) {
                    blockingTasksInBufferUpdater.decrementAndGet(this);
                }
                return scheduledTask;
            }
        }
    }

    /**
     * Takes the task in the index's slot only when its blocking status equals onlyBlocking, so
     * true takes only mode-1 tasks; an empty slot or a task of the other kind yields null.
     */
    public final ScheduledTask trySteal(int index, boolean onlyBlocking) {
        int slot = index & 0x7F;
        AtomicReferenceArray<ScheduledTask> atomicReferenceArray = this.buffer;
        ScheduledTask scheduledTask = atomicReferenceArray.get(slot);
        if (scheduledTask != null && (scheduledTask.taskContext.getTaskMode() == 1) == onlyBlocking) {
            do {
                // CAS against the same task makes the steal fail if a poller or another stealer
                // emptied the slot first; the loop retries only while that task is still there.
                if (atomicReferenceArray.compareAndSet(slot, scheduledTask, null)) {
                    // The filter above makes this task blocking exactly when onlyBlocking is true,
                    // so only counted tasks decrement the count.
                    if (onlyBlocking) {
                        blockingTasksInBufferUpdater.decrementAndGet(this);
                    }
                    return scheduledTask;
                }
            } while (atomicReferenceArray.get(slot) == scheduledTask);
        }
        return null;
    }
}
