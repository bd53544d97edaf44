package app.di;

import push.PushTokenProvider;

import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Needs no Context: each get() asks the module for a new PushTokenProvider.
 */
public final class JsonParserFactory implements Provider<PushTokenProvider> {
    private final ProvidersModule providersModule;

    public JsonParserFactory(ProvidersModule providersModule) {
        this.providersModule = providersModule;
    }

    public static JsonParserFactory create(ProvidersModule providersModule) {
        return new JsonParserFactory(providersModule);
    }

    /**
     * Static entry point; the module result passes through checkNotNullFromProvides.
     */
    public static PushTokenProvider provideJsonParser(ProvidersModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.provideJsonParser());
    }

    @Override
    public PushTokenProvider get() {
        return provideJsonParser(providersModule);
    }
}
