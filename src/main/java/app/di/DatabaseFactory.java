package app.di;

import android.content.Context;

import com.wellenor.help.room.AppDatabase;

/**
 * get() goes through DatabaseModule.provideAppDatabase on every call. The Context is read from its
 * provider at that moment.
 */
public final class DatabaseFactory implements t8.a_2<AppDatabase> {
    private final DatabaseModule databaseModule;

    private final t8.a_2<Context> context;

    public DatabaseFactory(DatabaseModule databaseModule, t8.a_2<Context> context) {
        this.databaseModule = databaseModule;
        this.context = context;
    }

    public static DatabaseFactory create(DatabaseModule databaseModule, t8.a_2<Context> context) {
        return new DatabaseFactory(databaseModule, context);
    }

    /**
     * Static entry point; the module result passes through s8.b_2.d.
     */
    public static AppDatabase provideAppDatabase(DatabaseModule instance, Context context) {
        return s8.b_2.d(instance.provideAppDatabase(context));
    }

    @Override
    public AppDatabase get() {
        return provideAppDatabase(databaseModule, context.get());
    }
}
