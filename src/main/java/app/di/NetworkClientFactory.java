package app.di;

import android.content.Context;

import app.core.AppHelper;

import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * get() asks the module for a new AppHelper each call, reading the Context provider at call time
 * rather than at construction.
 */
public final class NetworkClientFactory implements Provider<AppHelper> {
    private final ProvidersModule providersModule;

    private final Provider<Context> context;

    public NetworkClientFactory(ProvidersModule providersModule, Provider<Context> context) {
        this.providersModule = providersModule;
        this.context = context;
    }

    public static NetworkClientFactory create(ProvidersModule providersModule, Provider<Context> context) {
        return new NetworkClientFactory(providersModule, context);
    }

    /**
     * Static entry point; the module result passes through checkNotNullFromProvides before it is returned.
     */
    public static AppHelper provideNetworkClient(ProvidersModule instance, Context context) {
        return Preconditions.checkNotNullFromProvides(instance.provideNetworkClient(context));
    }

    @Override
    public AppHelper get() {
        return provideNetworkClient(providersModule, context.get());
    }
}
