/*
 * Static-only helper that returns DatabaseModule's executor and throws NullPointerException if the
 * module returns null.
 */
package app.di;

import java.util.concurrent.Executor;

import dagger.internal.Preconditions;

public final class ExecutorFactory {

    public static Executor provideExecutor(DatabaseModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.provideExecutor());
    }

}
