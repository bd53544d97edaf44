package app.di;

import android.content.Context;

import network.ResponseDispatcher;

/**
 * Each get() asks SettingsModule for a new ResponseDispatcher, reading the Context provider at
 * call time rather than at construction.
 */
public final class SettingsModuleFactory implements t8.a_2<ResponseDispatcher> {
    private final SettingsModule settingsModule;

    private final t8.a_2<Context> context;

    public SettingsModuleFactory(SettingsModule settingsModule, t8.a_2<Context> context) {
        this.settingsModule = settingsModule;
        this.context = context;
    }

    public static SettingsModuleFactory create(SettingsModule settingsModule,
                                         t8.a_2<Context> context) {
        return new SettingsModuleFactory(settingsModule, context);
    }

    /**
     * Static entry point; the module result passes through s8.b_2.d before it is returned.
     */
    public static ResponseDispatcher provideResponseDispatcher(SettingsModule instance,
                                                         Context context) {
        return s8.b_2.d(instance.provideResponseDispatcher(context));
    }

    @Override
    public ResponseDispatcher get() {
        return provideResponseDispatcher(settingsModule, context.get());
    }
}
