/*
 * A one-method callback; what process does with the WorkSpec is up to each implementer.
 */
package work;

import androidx.work.impl.model.WorkSpec;

/**
 * Receives a WorkSpec from DelayedWorkTracker once its delay has passed.
 */
public interface WorkProcessor {
    void process(WorkSpec workSpec);
}
