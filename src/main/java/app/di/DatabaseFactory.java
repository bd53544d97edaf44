/*
 * Provides the Room AppDatabase by passing a Context from the injected provider to
 * DatabaseModule.provideAppDatabase. get() runs the static path, which throws on a null result.
 */
package app.di;

import android.content.Context;

import com.wellenor.help.room.AppDatabase;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DatabaseFactory implements Provider<AppDatabase> {
    private final DatabaseModule databaseModule;

    private final Provider<Context> context;

    public DatabaseFactory(DatabaseModule databaseModule, Provider<Context> context) {
        this.databaseModule = databaseModule;
        this.context = context;
    }

    public static DatabaseFactory create(DatabaseModule databaseModule, Provider<Context> context) {
        return new DatabaseFactory(databaseModule, context);
    }

    /**
     * Static entry point; the module result passes through checkNotNullFromProvides.
     */
    public static AppDatabase provideAppDatabase(DatabaseModule instance, Context context) {
        return Preconditions.checkNotNullFromProvides(instance.provideAppDatabase(context));
    }

    @Override
    public AppDatabase get() {
        // Nothing is cached here, and the module builds a new database object on every call, so
        // each get() yields a separate instance unless a wrapping provider reuses one.
        return provideAppDatabase(databaseModule, context.get());
    }
}
