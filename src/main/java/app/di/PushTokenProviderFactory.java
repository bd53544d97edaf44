/*
 * Supplies a PushTokenProvider from ProvidersModule alone. The factory keeps only the module, and
 * get() forwards it to the static providePushTokenProvider, where checkNotNullFromProvides throws
 * on a null result.
 */
package app.di;

import push.PushTokenProvider;

import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Needs no Context: each get() asks the module for a new PushTokenProvider.
 */
public final class PushTokenProviderFactory implements Provider<PushTokenProvider> {
    private final ProvidersModule providersModule;

    public PushTokenProviderFactory(ProvidersModule providersModule) {
        this.providersModule = providersModule;
    }

    public static PushTokenProviderFactory create(ProvidersModule providersModule) {
        return new PushTokenProviderFactory(providersModule);
    }

    /**
     * Static entry point; the module result passes through checkNotNullFromProvides.
     */
    public static PushTokenProvider providePushTokenProvider(ProvidersModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.providePushTokenProvider());
    }

    @Override
    public PushTokenProvider get() {
        // No instance is stored, so each call asks the module again.
        return providePushTokenProvider(providersModule);
    }
}
