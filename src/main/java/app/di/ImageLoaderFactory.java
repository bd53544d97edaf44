package app.di;

import android.content.Context;

import app.core.EsiaSessionStore;

import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * get() builds an EsiaSessionStore through the module on every call, reading the Context provider
 * only at that moment.
 */
public final class ImageLoaderFactory implements Provider<EsiaSessionStore> {
    private final ProvidersModule providersModule;

    private final Provider<Context> context;

    public ImageLoaderFactory(ProvidersModule providersModule, Provider<Context> context) {
        this.providersModule = providersModule;
        this.context = context;
    }

    public static ImageLoaderFactory create(ProvidersModule providersModule, Provider<Context> context) {
        return new ImageLoaderFactory(providersModule, context);
    }

    /**
     * Static entry point; the module result passes through checkNotNullFromProvides before it is returned.
     */
    public static EsiaSessionStore provideImageLoader(ProvidersModule instance, Context context) {
        return Preconditions.checkNotNullFromProvides(instance.provideImageLoader(context));
    }

    @Override
    public EsiaSessionStore get() {
        return provideImageLoader(providersModule, context.get());
    }
}
