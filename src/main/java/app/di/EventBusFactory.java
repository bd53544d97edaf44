package app.di;

import app.utils.CacheStore;

import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Needs no Context: each get() asks the module for a new CacheStore, using the module alone.
 */
public final class EventBusFactory implements Provider<CacheStore> {
    private final ProvidersModule providersModule;

    public EventBusFactory(ProvidersModule providersModule) {
        this.providersModule = providersModule;
    }

    public static EventBusFactory create(ProvidersModule providersModule) {
        return new EventBusFactory(providersModule);
    }

    /**
     * Static entry point; the module result passes through checkNotNullFromProvides.
     */
    public static CacheStore provideEventBus(ProvidersModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.provideEventBus());
    }

    @Override
    public CacheStore get() {
        return provideEventBus(providersModule);
    }
}
