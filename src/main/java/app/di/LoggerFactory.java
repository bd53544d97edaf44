/*
 * Provides an AppLogger from ProvidersModule and needs no Context. get() delegates to the static
 * provideLogger, which throws on a null result.
 */
package app.di;

import com.wellenor.help.log.AppLogger;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class LoggerFactory implements Provider<AppLogger> {
    private final ProvidersModule providersModule;

    public LoggerFactory(ProvidersModule providersModule) {
        this.providersModule = providersModule;
    }

    public static LoggerFactory create(ProvidersModule providersModule) {
        return new LoggerFactory(providersModule);
    }

    /**
     * Static entry point; the module result passes through checkNotNullFromProvides.
     */
    public static AppLogger provideLogger(ProvidersModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.provideLogger());
    }

    @Override
    public AppLogger get() {
        // Each call asks the module again, and the module constructs a new AppLogger every time;
        // AppComponent wraps this factory in DoubleCheck.
        return provideLogger(providersModule);
    }
}
