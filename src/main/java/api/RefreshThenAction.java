/*
 * First link: when the challenge request finishes, it starts checkChap with a NestedStep, whose
 * completion later runs step and delivers the result to next.
 */
package api;

import task.BarsTask;
import tasks.DeferredTask;

class RefreshThenAction extends DeferredTask {

    final ServiceApi owner;
    final BarsTask next;
    final ServiceApi.Step step;

    RefreshThenAction(ServiceApi owner, BarsTask src, BarsTask next, ServiceApi.Step step) {
        super(src);
        this.owner = owner;
        this.next = next;
        this.step = step;
    }

    @Override
    public void onDone() {
        owner.checkChap(new NestedStep(this, next));
    }
}
