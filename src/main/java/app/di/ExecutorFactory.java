package app.di;

import java.util.concurrent.Executor;

public final class ExecutorFactory implements t8.a_2<Executor> {

    /**
     * Static helper: the caller supplies the DatabaseModule, and each call yields a new pool.
     */
    public static Executor provideExecutor(DatabaseModule instance) {
        return s8.b_2.d(instance.provideExecutor());
    }

}
