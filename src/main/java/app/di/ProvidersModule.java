/*
 * Constructs the app's core services, one new object per call with no caching, passing the
 * application Context where a service needs it. AppComponent turns each method into a provider
 * through its factory classes. The cache store, logger and push token provider take no constructor
 * arguments. CacheStore gets its Context and logger only through AppComponent.injectCacheStore.
 */
package app.di;

import android.content.Context;

import api.EducationApiClient;
import app.core.AppHelper;
import app.core.EsiaSessionStore;
import app.utils.CacheStore;
import com.wellenor.help.log.AppLogger;
import network.NetworkConnectionLiveData;
import network.ResponseDispatcher;
import api.ServiceApi;
import push.PushTokenProvider;

public class ProvidersModule {

    public EducationApiClient provideApiClient(Context context) {

        return new EducationApiClient(context);
    }

    public AppHelper provideAppHelper(Context context) {
        return new AppHelper(context);
    }

    public EsiaSessionStore provideEsiaSessionStore(Context context) {
        return new EsiaSessionStore(context);
    }

    public CacheStore provideCacheStore() {
        return new CacheStore();
    }

    public NetworkConnectionLiveData provideNetworkConnection(Context context) {
        return new NetworkConnectionLiveData(context);
    }

    public ServiceApi provideServiceApi(Context context) {
        return new ServiceApi(context);
    }

    public PushTokenProvider providePushTokenProvider() {
        return new PushTokenProvider();
    }

    /**
     * Builds the dispatcher the same way as HandlerModule.provideResponseDispatcher.
     */
    public ResponseDispatcher provideResponseDispatcher(Context context) {
        return new ResponseDispatcher(context);
    }

    public AppLogger provideLogger() {
        return new AppLogger();
    }

}
