/*
 * Adapts ProvidersModule.provideServiceApi to the Provider interface. Each get() reads the Context
 * and passes it through the static method, which rejects a null ServiceApi. The factory caches
 * nothing, so any single shared instance must come from a wrapper around it.
 */
package app.di;

import android.content.Context;

import api.ServiceApi;

import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * get() asks the module for a new ServiceApi on every call. The Context is read from its provider
 * at call time.
 */
public final class ServiceApiFactory implements Provider<ServiceApi> {
    private final ProvidersModule providersModule;

    /**
     * Stored as a provider, so the Context is resolved lazily, on each get().
     */
    private final Provider<Context> context;

    public ServiceApiFactory(ProvidersModule providersModule, Provider<Context> context) {
        this.providersModule = providersModule;
        this.context = context;
    }

    public static ServiceApiFactory create(ProvidersModule providersModule, Provider<Context> context) {
        return new ServiceApiFactory(providersModule, context);
    }

    /**
     * Static entry point; the module result passes through checkNotNullFromProvides.
     */
    public static ServiceApi provideServiceApi(ProvidersModule instance, Context context) {
        // A null from the module becomes a NullPointerException at this point rather than an
        // injected null.
        return Preconditions.checkNotNullFromProvides(instance.provideServiceApi(context));
    }

    @Override
    public ServiceApi get() {
        return provideServiceApi(providersModule, context.get());
    }
}
