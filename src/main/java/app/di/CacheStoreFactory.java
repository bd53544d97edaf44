/*
 * Supplies a CacheStore from ProvidersModule alone. The factory keeps only the module, and get()
 * forwards it to the static provideCacheStore, where checkNotNullFromProvides turns a null module
 * result into an exception.
 */
package app.di;

import app.utils.CacheStore;

import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Needs no Context: each get() asks the module for a new CacheStore, using the module alone.
 */
public final class CacheStoreFactory implements Provider<CacheStore> {
    private final ProvidersModule providersModule;

    public CacheStoreFactory(ProvidersModule providersModule) {
        this.providersModule = providersModule;
    }

    public static CacheStoreFactory create(ProvidersModule providersModule) {
        return new CacheStoreFactory(providersModule);
    }

    /**
     * Static entry point; the module result passes through checkNotNullFromProvides.
     */
    public static CacheStore provideCacheStore(ProvidersModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.provideCacheStore());
    }

    @Override
    public CacheStore get() {
        // No instance is kept here, so each call reaches the module again.
        return provideCacheStore(providersModule);
    }
}
