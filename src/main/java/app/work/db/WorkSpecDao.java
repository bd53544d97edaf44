/*
 * Declares queries and updates over stored WorkManager work specs: counts, lookups by id, tag or
 * unique name, changes to state and output, and bookkeeping for scheduling and periods. Rows are
 * androidx.work WorkSpec models, states are WorkInfo.State values, and payloads are Data.
 */
package app.work.db;

import android.annotation.SuppressLint;

import androidx.work.Data;

import androidx.work.WorkInfo.State;
import androidx.work.impl.model.WorkSpec;

import java.util.List;

/**
 * Suppresses the lint check that flags parameters and return types without nullability
 * annotations.
 */
@SuppressLint({"UnknownNullness"})
public interface WorkSpecDao {
    int countAllWorkSpecs();

    void delete(String id);

    boolean hasUnfinishedWork();

    int getOutstandingCount(String id);

    int getRunAttemptCount(String id);

    WorkSpec getWorkSpecById(String id);

    int setStateById(State state, String id);


    // Returns only the id and state of each spec, a lighter result than full WorkSpec rows.
    List<WorkSpec.IdAndState> getWorkStatusesByTag(String tag);

    List<WorkSpec> getWorkSpecsScheduledBefore(long time);

    List<WorkSpec> getRunnableWorkSpecs(int count);
    List<WorkSpec> getAllWorkSpecs();
    void markCompleted(String id);

    void insertWorkSpec(WorkSpec workSpec);

    int updatePeriodCount(String id, long periodCount);

    List<String> getTagsForWorkSpec(String id);

    void setLastEnqueueTime(String id, long time);

    List<String> getWorkSpecIdsByName(String name);

    List<Data> getInputsByName(String name);

    List<WorkSpec> getRecentWorkSpecs(int count);

    void setOutput(String id, Data output);

    State getStateForWorkSpec(String id);

    List<WorkSpec> getAllEligibleWorkSpecs();
}
