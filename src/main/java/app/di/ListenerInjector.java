/*
 * Declares setters for a push token provider and an app logger.
 */
package app.di;

import com.wellenor.help.log.AppLogger;
import push.PushTokenProvider;

public interface ListenerInjector {
    void injectPushTokenProvider(PushTokenProvider provider);
    void injectAppLogger(AppLogger logger);
}
