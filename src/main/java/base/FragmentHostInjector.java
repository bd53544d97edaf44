/*
 * Static setters that write FragmentHost's protected fields directly; they compile only because
 * this class is in the same package, base. Each one writes a single field and does no null check,
 * so whatever is passed ends up in the field.
 */
package base;

import api.EducationApiClient;
import api.ServiceApi;
import app.core.AppHelper;
import app.core.EsiaSessionStore;
import app.utils.CacheStore;
import com.wellenor.help.log.AppLogger;
import network.NetworkConnectionLiveData;
import push.PushTokenProvider;

/**
 * Sets the shared dependencies of a FragmentHost, one field each.
 */
public final class FragmentHostInjector {

    /**
     * Holds only static setters, so no instance is ever created.
     */
    private FragmentHostInjector() {
    }

    /**
     * The field names differ from the types: the EducationApiClient goes into barsData.
     */
    public static void injectApiClient(FragmentHost instance, EducationApiClient apiClient) {
        instance.barsData = apiClient;
    }

    /**
     * The ServiceApi is stored in barsAuth.
     */
    public static void injectServiceApi(FragmentHost instance, ServiceApi serviceApi) {
        instance.barsAuth = serviceApi;
    }

    public static void injectAppLogger(FragmentHost instance, AppLogger appLogger) {
        instance.logger = appLogger;
    }

    public static void injectAppHelper(FragmentHost instance, AppHelper appHelper) {
        instance.helper = appHelper;
    }

    /**
     * Stored in authStorage.
     */
    public static void injectEsiaSessionStore(FragmentHost instance, EsiaSessionStore esiaSessionStore) {
        instance.authStorage = esiaSessionStore;
    }

    /**
     * Stored in pushRegistry.
     */
    public static void injectPushTokenProvider(FragmentHost instance, PushTokenProvider pushTokenProvider) {
        instance.pushRegistry = pushTokenProvider;
    }

    /**
     * Stored in networkState.
     */
    public static void injectNetworkConnection(FragmentHost instance, NetworkConnectionLiveData networkConnection) {
        instance.networkState = networkConnection;
    }

    public static void injectCacheStore(FragmentHost instance, CacheStore cacheStore) {
        instance.cacheStore = cacheStore;
    }
}
