/*
 * Supplies a NetworkConnectionLiveData from ProvidersModule. The factory stores the module and a
 * Context Provider, and get() forwards both to the static provideNetworkConnection. A null module
 * result makes checkNotNullFromProvides throw rather than be returned.
 */
package app.di;

import android.content.Context;

import network.NetworkConnectionLiveData;

import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * get() builds a NetworkConnectionLiveData through the module on every call. The Context is read
 * from its provider at call time, not when the factory is created.
 */
public final class NetworkConnectionFactory implements Provider<NetworkConnectionLiveData> {
    private final ProvidersModule providersModule;

    private final Provider<Context> context;

    public NetworkConnectionFactory(ProvidersModule providersModule, Provider<Context> context) {
        this.providersModule = providersModule;
        this.context = context;
    }

    public static NetworkConnectionFactory create(ProvidersModule providersModule, Provider<Context> context) {
        return new NetworkConnectionFactory(providersModule, context);
    }

    /**
     * Static entry point; the module result passes through checkNotNullFromProvides.
     */
    public static NetworkConnectionLiveData provideNetworkConnection(ProvidersModule instance, Context context) {
        return Preconditions.checkNotNullFromProvides(instance.provideNetworkConnection(context));
    }

    @Override
    public NetworkConnectionLiveData get() {
        // This factory sets no members on the result itself; NetworkConnectionComponent fills in
        // the dispatcher through the injector interface.
        return provideNetworkConnection(providersModule, context.get());
    }
}
