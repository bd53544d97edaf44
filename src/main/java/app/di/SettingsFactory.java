package app.di;

import android.content.Context;

import network.ResponseDispatcher;

/**
 * get() asks the module for a new ResponseDispatcher on every call. The Context is read from its
 * provider at call time.
 */
public final class SettingsFactory implements t8.a_2<ResponseDispatcher> {
    private final ProvidersModule providersModule;

    private final t8.a_2<Context> context;

    public SettingsFactory(ProvidersModule providersModule, t8.a_2<Context> context) {
        this.providersModule = providersModule;
        this.context = context;
    }

    public static SettingsFactory create(ProvidersModule providersModule, t8.a_2<Context> context) {
        return new SettingsFactory(providersModule, context);
    }

    /**
     * Static entry point; the module result passes through s8.b_2.d.
     */
    public static ResponseDispatcher provideSettings(ProvidersModule instance, Context context) {
        return s8.b_2.d(instance.provideSettings(context));
    }

    @Override
    public ResponseDispatcher get() {
        return provideSettings(providersModule, context.get());
    }
}
