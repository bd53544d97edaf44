package app.di;

import android.content.Context;

import network.ResponseDispatcher;

import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Each get() asks SettingsModule for a new ResponseDispatcher, reading the Context provider at
 * call time rather than at construction.
 */
public final class SettingsModuleFactory implements Provider<ResponseDispatcher> {
    private final SettingsModule settingsModule;

    private final Provider<Context> context;

    public SettingsModuleFactory(SettingsModule settingsModule, Provider<Context> context) {
        this.settingsModule = settingsModule;
        this.context = context;
    }

    public static SettingsModuleFactory create(SettingsModule settingsModule,
                                         Provider<Context> context) {
        return new SettingsModuleFactory(settingsModule, context);
    }

    /**
     * Static entry point; the module result passes through checkNotNullFromProvides before it is returned.
     */
    public static ResponseDispatcher provideResponseDispatcher(SettingsModule instance,
                                                         Context context) {
        return Preconditions.checkNotNullFromProvides(instance.provideResponseDispatcher(context));
    }

    @Override
    public ResponseDispatcher get() {
        return provideResponseDispatcher(settingsModule, context.get());
    }
}
