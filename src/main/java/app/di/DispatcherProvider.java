/*
 * Stateless class with the same ResponseDispatcher provision as DispatcherModule, used through
 * DispatcherProviderFactory.
 */
package app.di;

import android.content.Context;

import network.ResponseDispatcher;

public class DispatcherProvider {
    /**
     * Each call returns a new ResponseDispatcher built from the given Context.
     */
    public ResponseDispatcher provideResponseDispatcher(Context context) {
        return new ResponseDispatcher(context);
    }
}
