package app.executor;

import java.util.concurrent.Executor;

/**
 * Executor с возможностью проверить его состояние.
 */
public interface ThreadPoolExecutorChecker extends Executor {

    /**
     * Проверяет состояние исполнителя.
     *
     * @return True, если исполнитель запущен.
     */
    boolean isRunning();
}
