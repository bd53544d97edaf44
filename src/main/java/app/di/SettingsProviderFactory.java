package app.di;

import android.content.Context;

import network.ResponseDispatcher;

/**
 * Each get() asks SettingsProvider for a new ResponseDispatcher. The Context is read from its
 * provider at call time, not when the factory is built.
 */
public final class SettingsProviderFactory implements t8.a_2<ResponseDispatcher> {
    private final SettingsProvider settingsProvider;

    private final t8.a_2<Context> context;

    public SettingsProviderFactory(SettingsProvider settingsProvider, t8.a_2<Context> context) {
        this.settingsProvider = settingsProvider;
        this.context = context;
    }

    public static SettingsProviderFactory create(SettingsProvider settingsProvider,
                                         t8.a_2<Context> context) {
        return new SettingsProviderFactory(settingsProvider, context);
    }

    /**
     * Static entry point; the module result passes through s8.b_2.d before it is returned.
     */
    public static ResponseDispatcher provideResponseDispatcher(SettingsProvider instance,
                                                         Context context) {
        return s8.b_2.d(instance.provideResponseDispatcher(context));
    }

    @Override
    public ResponseDispatcher get() {
        return provideResponseDispatcher(settingsProvider, context.get());
    }
}
