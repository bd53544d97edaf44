/*
 * Middle link: after the CHAP check finishes, it runs the chained step with a NestedResult as its
 * task.
 */
package api;

import task.BarsTask;
import tasks.DeferredTask;

class NestedStep extends DeferredTask {

    final RefreshThenAction refresh;

    NestedStep(RefreshThenAction refresh, BarsTask src) {
        super(src);
        this.refresh = refresh;
    }

    @Override
    public void onDone() {
        refresh.step.run(new NestedResult(this, refresh.next));
    }
}
