/*
 * Lets a component fill an already constructed ResponseCallback instead of creating one.
 */
package app.di;

import callback.ResponseCallback;

public interface ResponseCallbackInjector {
    /**
     * Fills the given ResponseCallback's members in place.
     */
    void injectResponseCallback(ResponseCallback callback);
}
