package app.di;

import android.content.Context;

import app.core.AppHelper;

/**
 * get() asks the module for a new AppHelper each call, reading the Context provider at call time
 * rather than at construction.
 */
public final class NetworkClientFactory implements t8.a_2<AppHelper> {
    private final ProvidersModule providersModule;

    private final t8.a_2<Context> context;

    public NetworkClientFactory(ProvidersModule providersModule, t8.a_2<Context> context) {
        this.providersModule = providersModule;
        this.context = context;
    }

    public static NetworkClientFactory create(ProvidersModule providersModule, t8.a_2<Context> context) {
        return new NetworkClientFactory(providersModule, context);
    }

    /**
     * Static entry point; the module result passes through s8.b_2.d before it is returned.
     */
    public static AppHelper provideNetworkClient(ProvidersModule instance, Context context) {
        return s8.b_2.d(instance.provideNetworkClient(context));
    }

    @Override
    public AppHelper get() {
        return provideNetworkClient(providersModule, context.get());
    }
}
