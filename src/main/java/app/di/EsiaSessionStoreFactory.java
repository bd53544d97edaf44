/*
 * Supplies an EsiaSessionStore from ProvidersModule. The factory stores the module and a Context
 * Provider, and get() forwards both to the static provideEsiaSessionStore.
 * checkNotNullFromProvides throws if the module returns null, so a null store never reaches the
 * caller.
 */
package app.di;

import android.content.Context;

import app.core.EsiaSessionStore;

import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * get() builds an EsiaSessionStore through the module on every call, reading the Context provider
 * only at that moment.
 */
public final class EsiaSessionStoreFactory implements Provider<EsiaSessionStore> {
    private final ProvidersModule providersModule;

    private final Provider<Context> context;

    public EsiaSessionStoreFactory(ProvidersModule providersModule, Provider<Context> context) {
        this.providersModule = providersModule;
        this.context = context;
    }

    public static EsiaSessionStoreFactory create(ProvidersModule providersModule, Provider<Context> context) {
        return new EsiaSessionStoreFactory(providersModule, context);
    }

    /**
     * Static entry point; the module result passes through checkNotNullFromProvides before it is returned.
     */
    public static EsiaSessionStore provideEsiaSessionStore(ProvidersModule instance, Context context) {
        return Preconditions.checkNotNullFromProvides(instance.provideEsiaSessionStore(context));
    }

    @Override
    public EsiaSessionStore get() {
        // Nothing is cached here. The module is asked again on every call, and any sharing must
        // come from a wrapper around this factory.
        return provideEsiaSessionStore(providersModule, context.get());
    }
}
