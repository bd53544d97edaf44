/*
 * A static gate for click actions: run executes an action and records its time, and drops any
 * action that arrives within the window after the last one that ran.
 */
package click;

import android.os.SystemClock;

/**
 * Runs a click action unless another one ran less than half a second ago, so that a double tap
 * does not act twice. A clock that went back (a new process or test) counts as no recent click.
 */
public final class ClickDebouncer {

    private static final long INTERVAL_MS = 500;
    /**
     * Shared by every caller, so a click on one control also blocks a click on another within the
     * window. It starts at minus the interval, so the very first call always passes.
     */
    private static long lastRun = -INTERVAL_MS;

    private ClickDebouncer() {
    }

    public static void run(Runnable action) {
        long now = SystemClock.elapsedRealtime();
        // Example: with lastRun at 1000, a call at 1300 gives 300 < 500 and is dropped, while a
        // call at 1500 gives 500 and runs. Dropped calls leave lastRun unchanged.
        if (now >= lastRun && now - lastRun < INTERVAL_MS) {
            return;
        }
        lastRun = now;
        action.run();
    }
}
