/*
 * Holds a WorkManager work-spec id and its WorkInfo.State so they can be passed or returned
 * together as one value; neither is checked, so either may be null.
 */
package app.work.db;

import androidx.work.WorkInfo;

/**
 * Immutable pairing of a WorkSpec id with its state, both fixed at construction.
 */
public final class WorkSpecIdPair {

    private final String workSpecId;

    private final WorkInfo.State state;

    public WorkSpecIdPair(String workSpecId, WorkInfo.State state) {
        this.workSpecId = workSpecId;
        this.state = state;
    }

    public final String getWorkSpecId() {
        return this.workSpecId;
    }

    public final WorkInfo.State getState() {
        return this.state;
    }
}
