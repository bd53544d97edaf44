/*
 * Last link of the sign-in chain: when the step finishes, it hands the step's value to the
 * original task with status 200.
 */
package api;

import java.net.HttpURLConnection;

import task.BarsTask;
import tasks.DeferredTask;

class NestedResult extends DeferredTask {

    final NestedStep parent;

    NestedResult(NestedStep parent, BarsTask src) {
        super(src);
        this.parent = parent;
    }

    @Override
    public void onDone() {
        parent.refresh.owner.dispatcher.dispatchResponse(parent.refresh.next, HttpURLConnection.HTTP_OK, getValue());
    }
}
