/*
 * Implemented by TaskComponent to fill a BarsTask's members after it is constructed.
 */
package app.di;

import task.BarsTask;

public interface TaskInjector {
    /**
     * Fills the given BarsTask's members in place.
     */
    void injectTask(BarsTask barsTask);
}
