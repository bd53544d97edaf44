/*
 * Forwards a failed step to the source task by copying the step's code and data into a new message
 * that belongs to the source.
 */
package tasks;

import android.os.Bundle;
import android.os.Message;

import task.BarsTask;

/**
 * One step of a chain that ends in another task, the source. On success the step's own onDone runs
 * (and usually starts the next request); an error is passed on to the source unchanged, so the
 * source learns of a failure at any step.
 */
public class DeferredTask extends BarsTask {

    private final BarsTask source;

    public DeferredTask(BarsTask source) {
        super();
        this.source = source;
    }

    @Override
    public void onError() {
        Message msg = source.createMessage(getErrorCode());
        // The Bundle is copied, so the source keeps this data even if the step's Bundle changes
        // later; the what is passed unchanged.
        msg.setData(new Bundle(getData()));
        // The source's own handleMessage then runs its error hooks on the main thread, after this
        // step's hooks have returned.
        source.deliverMessage(msg);
    }
}
