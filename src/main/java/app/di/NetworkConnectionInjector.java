/*
 * Implemented by NetworkConnectionComponent, which sets the instance's ResponseDispatcher;
 * Builder.build() returns this type.
 */
package app.di;

import network.NetworkConnectionLiveData;

/**
 * Single target: fills a NetworkConnectionLiveData's members in place.
 */
public interface NetworkConnectionInjector {
    void injectNetworkConnection(NetworkConnectionLiveData networkConnection);
}
