package app.di;

import android.content.Context;

import app.core.EsiaSessionStore;

/**
 * get() builds an EsiaSessionStore through the module on every call, reading the Context provider
 * only at that moment.
 */
public final class ImageLoaderFactory implements t8.a_2<EsiaSessionStore> {
    private final ProvidersModule providersModule;

    private final t8.a_2<Context> context;

    public ImageLoaderFactory(ProvidersModule providersModule, t8.a_2<Context> context) {
        this.providersModule = providersModule;
        this.context = context;
    }

    public static ImageLoaderFactory create(ProvidersModule providersModule, t8.a_2<Context> context) {
        return new ImageLoaderFactory(providersModule, context);
    }

    /**
     * Static entry point; the module result passes through s8.b_2.d before it is returned.
     */
    public static EsiaSessionStore provideImageLoader(ProvidersModule instance, Context context) {
        return s8.b_2.d(instance.provideImageLoader(context));
    }

    @Override
    public EsiaSessionStore get() {
        return provideImageLoader(providersModule, context.get());
    }
}
