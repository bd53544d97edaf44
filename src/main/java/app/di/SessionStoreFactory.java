package app.di;

import android.content.Context;

import network.NetworkConnectionLiveData;

import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * get() builds a NetworkConnectionLiveData through the module on every call. The Context is read
 * from its provider at call time, not when the factory is created.
 */
public final class SessionStoreFactory implements Provider<NetworkConnectionLiveData> {
    private final ProvidersModule providersModule;

    private final Provider<Context> context;

    public SessionStoreFactory(ProvidersModule providersModule, Provider<Context> context) {
        this.providersModule = providersModule;
        this.context = context;
    }

    public static SessionStoreFactory create(ProvidersModule providersModule, Provider<Context> context) {
        return new SessionStoreFactory(providersModule, context);
    }

    /**
     * Static entry point; the module result passes through checkNotNullFromProvides.
     */
    public static NetworkConnectionLiveData provideSessionStore(ProvidersModule instance, Context context) {
        return Preconditions.checkNotNullFromProvides(instance.provideSessionStore(context));
    }

    @Override
    public NetworkConnectionLiveData get() {
        return provideSessionStore(providersModule, context.get());
    }
}
