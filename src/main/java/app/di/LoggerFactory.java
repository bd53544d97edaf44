package app.di;

import com.wellenor.help.log.AppLogger;

/**
 * Needs no Context: each get() asks the module for a new AppLogger.
 */
public final class LoggerFactory implements t8.a_2<AppLogger> {
    private final ProvidersModule providersModule;

    public LoggerFactory(ProvidersModule providersModule) {
        this.providersModule = providersModule;
    }

    public static LoggerFactory create(ProvidersModule providersModule) {
        return new LoggerFactory(providersModule);
    }

    /**
     * Static entry point; the module result passes through s8.b_2.d.
     */
    public static AppLogger provideLogger(ProvidersModule instance) {
        return s8.b_2.d(instance.provideLogger());
    }

    @Override
    public AppLogger get() {
        return provideLogger(providersModule);
    }
}
