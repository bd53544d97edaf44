package app.di;

import callback.ResponseCallback;

public interface ViewInjector {
    /**
     * Fills the given ResponseCallback's members in place.
     */
    void injectView(ResponseCallback view);
}
