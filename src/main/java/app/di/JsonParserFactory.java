package app.di;

import push.PushTokenProvider;

/**
 * Needs no Context: each get() asks the module for a new PushTokenProvider.
 */
public final class JsonParserFactory implements t8.a_2<PushTokenProvider> {
    private final ProvidersModule providersModule;

    public JsonParserFactory(ProvidersModule providersModule) {
        this.providersModule = providersModule;
    }

    public static JsonParserFactory create(ProvidersModule providersModule) {
        return new JsonParserFactory(providersModule);
    }

    /**
     * Static entry point; the module result passes through s8.b_2.d.
     */
    public static PushTokenProvider provideJsonParser(ProvidersModule instance) {
        return s8.b_2.d(instance.provideJsonParser());
    }

    @Override
    public PushTokenProvider get() {
        return provideJsonParser(providersModule);
    }
}
