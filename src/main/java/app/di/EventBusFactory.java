package app.di;

import app.utils.CacheStore;

/**
 * Needs no Context: each get() asks the module for a new CacheStore, using the module alone.
 */
public final class EventBusFactory implements t8.a_2<CacheStore> {
    private final ProvidersModule providersModule;

    public EventBusFactory(ProvidersModule providersModule) {
        this.providersModule = providersModule;
    }

    public static EventBusFactory create(ProvidersModule providersModule) {
        return new EventBusFactory(providersModule);
    }

    /**
     * Static entry point; the module result passes through s8.b_2.d.
     */
    public static CacheStore provideEventBus(ProvidersModule instance) {
        return s8.b_2.d(instance.provideEventBus());
    }

    @Override
    public CacheStore get() {
        return provideEventBus(providersModule);
    }
}
