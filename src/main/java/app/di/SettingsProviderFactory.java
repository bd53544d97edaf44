package app.di;

import android.content.Context;

import network.ResponseDispatcher;

import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Each get() asks SettingsProvider for a new ResponseDispatcher. The Context is read from its
 * provider at call time, not when the factory is built.
 */
public final class SettingsProviderFactory implements Provider<ResponseDispatcher> {
    private final SettingsProvider settingsProvider;

    private final Provider<Context> context;

    public SettingsProviderFactory(SettingsProvider settingsProvider, Provider<Context> context) {
        this.settingsProvider = settingsProvider;
        this.context = context;
    }

    public static SettingsProviderFactory create(SettingsProvider settingsProvider,
                                         Provider<Context> context) {
        return new SettingsProviderFactory(settingsProvider, context);
    }

    /**
     * Static entry point; the module result passes through checkNotNullFromProvides before it is returned.
     */
    public static ResponseDispatcher provideResponseDispatcher(SettingsProvider instance,
                                                         Context context) {
        return Preconditions.checkNotNullFromProvides(instance.provideResponseDispatcher(context));
    }

    @Override
    public ResponseDispatcher get() {
        return provideResponseDispatcher(settingsProvider, context.get());
    }
}
