package click;

import android.os.SystemClock;

/**
 * Runs a click action unless another one ran less than half a second ago, so that a double tap
 * does not act twice.
 */
public final class ClickDebouncer {

    private static final long INTERVAL_MS = 500;
    private static long lastRun = -INTERVAL_MS;

    private ClickDebouncer() {
    }

    public static void run(Runnable action) {
        long now = SystemClock.elapsedRealtime();
        if (now - lastRun < INTERVAL_MS) {
            return;
        }
        lastRun = now;
        action.run();
    }
}
