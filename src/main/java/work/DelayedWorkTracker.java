/*
 * Delays WorkSpec execution through a RunnableScheduler and keeps at most one pending runnable per
 * work id in a map, so a later schedule or cancel can withdraw it. When a runnable fires, it logs
 * and hands the spec to the WorkProcessor.
 */
package work;

import androidx.work.impl.model.WorkSpec;

import androidx.work.Logger;
import androidx.work.RunnableScheduler;

import java.util.HashMap;
import java.util.Map;

/**
 * Schedules work for execution at some point in the future.
 *
 */
public class DelayedWorkTracker {

    static final String TAG = Logger.tagWithPrefix("DelayedWorkTracker");

    final WorkProcessor processor;
    private final RunnableScheduler scheduler;
    /**
     * Keyed by workSpec.id; an entry is removed only by schedule or cancel.
     */
    private final Map<String, Runnable> pendingRunnables;

    public DelayedWorkTracker(WorkProcessor processor, RunnableScheduler scheduler) {
        this.processor = processor;
        this.scheduler = scheduler;
        this.pendingRunnables = new HashMap<>();
    }

    /**
     * Schedules work for execution at the specified time in the future.
     * A pending run of the same work is cancelled first.
     *
     * @param workSpec A {@link WorkSpec} to schedule for execution
     */
    public void schedule(final WorkSpec workSpec) {
        // Removing and cancelling first means rescheduling the same id moves its run instead of
        // running it twice.
        Runnable pending = pendingRunnables.remove(workSpec.id);
        if (pending != null) {
            scheduler.cancel(pending);
        }

        Runnable r = new Runnable() {
            @Override
            public void run() {
                Logger.get().debug(TAG, "Scheduling work " + workSpec.id);
                processor.process(workSpec);
            }
        };

        pendingRunnables.put(workSpec.id, r);

        // Delay is the spec's next run time minus now; e.g. a next run at now + 60000 ms gives
        // 60000. A time already past gives a negative delay.
        long delay = workSpec.calculateNextRunTime() - System.currentTimeMillis();
        scheduler.scheduleWithDelay(delay, r);
    }

    /**
     * Cancels scheduled work for execution if it is already enqueued.
     *
     * @param workSpecId The identifier for the {@link WorkSpec} to cancel
     */
    public void cancel(final String workSpecId) {
        // An unknown or already-removed id does nothing.
        Runnable pending = pendingRunnables.remove(workSpecId);
        if (pending != null) {
            scheduler.cancel(pending);
        }
    }
}
