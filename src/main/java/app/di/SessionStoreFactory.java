package app.di;

import android.content.Context;

import network.NetworkConnectionLiveData;

/**
 * get() builds a NetworkConnectionLiveData through the module on every call. The Context is read
 * from its provider at call time, not when the factory is created.
 */
public final class SessionStoreFactory implements t8.a_2<NetworkConnectionLiveData> {
    private final ProvidersModule providersModule;

    private final t8.a_2<Context> context;

    public SessionStoreFactory(ProvidersModule providersModule, t8.a_2<Context> context) {
        this.providersModule = providersModule;
        this.context = context;
    }

    public static SessionStoreFactory create(ProvidersModule providersModule, t8.a_2<Context> context) {
        return new SessionStoreFactory(providersModule, context);
    }

    /**
     * Static entry point; the module result passes through s8.b_2.d.
     */
    public static NetworkConnectionLiveData provideSessionStore(ProvidersModule instance, Context context) {
        return s8.b_2.d(instance.provideSessionStore(context));
    }

    @Override
    public NetworkConnectionLiveData get() {
        return provideSessionStore(providersModule, context.get());
    }
}
