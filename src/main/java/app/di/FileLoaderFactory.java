package app.di;

import android.content.Context;

import api.EducationApiClient;

/**
 * get() builds through the module on every call and reads the Context from its provider at that
 * moment, not at construction.
 */
public final class FileLoaderFactory implements t8.a_2<EducationApiClient> {
    private final ProvidersModule providersModule;

    private final t8.a_2<Context> context;

    public FileLoaderFactory(ProvidersModule providersModule, t8.a_2<Context> context) {
        this.providersModule = providersModule;
        this.context = context;
    }

    public static FileLoaderFactory create(ProvidersModule providersModule, t8.a_2<Context> context) {
        return new FileLoaderFactory(providersModule, context);
    }

    /**
     * Static so callers can provide without a factory instance. The result passes through s8.b_2.d
     * before it is returned.
     */
    public static EducationApiClient provideFileLoader(ProvidersModule instance, Context context) {
        return s8.b_2.d(instance.provideFileLoader(context));
    }

    @Override
    public EducationApiClient get() {
        return provideFileLoader(providersModule, context.get());
    }
}
