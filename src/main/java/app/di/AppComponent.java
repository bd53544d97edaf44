/*
 * Wires the app's shared services into framework objects that this code does not construct itself.
 * The private constructor runs initialize, which builds one provider per service from the two
 * modules. Each public inject method then hands its argument to a private helper, which pulls the
 * needed services from those providers and passes them to that type's injector class. The only way
 * in is builder(): appModule must be called before build, which adds a default ProvidersModule.
 * Instances come back typed as AppInjector.
 */
package app.di;

import android.content.Context;

import api.ApiClientInjector;
import api.ApiInjector;
import api.EducationApiClient;
import api.ServiceApi;
import app.core.AppHelper;
import app.core.EsiaSessionStore;
import app.utils.CacheStore;
import app.utils.CacheStoreInjector;
import com.wellenor.fragment.base.BaseDialogFragment;
import com.wellenor.fragment.base.BaseDialogFragment_MembersInjector;
import com.wellenor.fragment.base.BaseFragment;
import com.wellenor.fragment.base.BaseFragment_MembersInjector;
import com.wellenor.help.log.AppLogger;
import com.wellenor.help.log.CrashHandler;
import com.wellenor.help.log.CrashHandlerInjector;
import com.wellenor.help.log.LogListener;
import com.wellenor.help.log.LogListenerInjector;
import com.wellenor.help.notification.NotificationRemoveReceiver;
import com.wellenor.help.notification.NotificationRemoveReceiverInjector;
import com.wellenor.help.worker.FcmWorker;
import com.wellenor.help.worker.FcmWorkerInjector;
import com.wellenor.help.worker.LogWorker;
import com.wellenor.help.worker.LogWorkerInjector;
import com.wellenor.help.worker.TTCNotificationWorker;
import com.wellenor.help.worker.TTCNotificationWorkerInjector;
import com.wellenor.service.FcmService;
import com.wellenor.service.FcmService_MembersInjector;
import com.wellenor.service.GeoService;
import com.wellenor.service.GeoService_MembersInjector;
import network.NetworkConnectionLiveData;
import network.ResponseDispatcher;
import base.FragmentHost;
import base.FragmentHostInjector;
import push.AdapterHolder;
import push.AdapterHolderInjector;
import push.PushTokenProvider;

import app.di2.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class AppComponent implements AppInjector {
    /**
     * Assigned first in initialize. Every other provider that needs a Context receives this field,
     * so it must be set before they are built.
     */
    private Provider<Context> context;
    /**
     * Like every provider field here, this is set only in initialize, which the constructor runs
     * before the instance is returned, so the inject helpers never read null.
     */
    private Provider<EducationApiClient> apiClient;
    private Provider<ServiceApi> serviceApi;
    private Provider<AppLogger> appLogger;
    private Provider<AppHelper> appHelper;
    private Provider<EsiaSessionStore> esiaSessionStore;
    private Provider<PushTokenProvider> pushTokenProvider;
    private Provider<NetworkConnectionLiveData> networkConnection;
    private Provider<CacheStore> cacheStore;
    private Provider<ResponseDispatcher> responseDispatcher;

    /**
     * Private: the only caller is Builder.build, which guarantees a non-null AppContextModule and
     * ProvidersModule.
     */
    private AppComponent(AppContextModule appContextModule, ProvidersModule providersModule) {
        initialize(appContextModule, providersModule);
    }

    /**
     * Every helper has the same shape: it calls get() on the providers it needs in a fixed order,
     * passes each result to the matching static setter on the type's injector class, and returns
     * the instance it was given. The public inject methods ignore that return value.
     */
    private LogListener injectLogListenerMembers(LogListener instance) {
        LogListenerInjector.injectAppLogger(instance, appLogger.get());
        LogListenerInjector.injectApiClient(instance, apiClient.get());
        return instance;
    }

    private LogWorker injectLogWorkerMembers(LogWorker instance) {
        LogWorkerInjector.injectServiceApi(instance, serviceApi.get());
        LogWorkerInjector.injectLogStore(instance, appLogger.get());
        return instance;
    }

    private AdapterHolder injectAdapterHolderMembers(AdapterHolder instance) {
        AdapterHolderInjector.injectContext(instance, context.get());
        AdapterHolderInjector.injectAppLogger(instance, appLogger.get());
        return instance;
    }

    private NotificationRemoveReceiver injectNotificationReceiverMembers(NotificationRemoveReceiver instance) {
        NotificationRemoveReceiverInjector.injectPushTokenProvider(instance, pushTokenProvider.get());
        return instance;
    }

    /**
     * ResponseDispatcher reaches only ServiceApi here and EducationApiClient below; no other
     * helper reads responseDispatcher.
     */
    private ServiceApi injectServiceApiMembers(ServiceApi instance) {
        ApiInjector.setStorage(instance, appHelper.get());
        ApiInjector.setAppLogger(instance, appLogger.get());
        ApiInjector.setSession(instance, esiaSessionStore.get());
        ApiInjector.setDispatcher(instance, responseDispatcher.get());
        ApiInjector.setGuard(instance, networkConnection.get());
        return instance;
    }

    private TTCNotificationWorker injectNotificationWorkerMembers(TTCNotificationWorker instance) {
        TTCNotificationWorkerInjector.injectTtcApi(instance, apiClient.get());
        TTCNotificationWorkerInjector.injectServiceApi(instance, serviceApi.get());
        TTCNotificationWorkerInjector.injectLogStore(instance, appLogger.get());
        TTCNotificationWorkerInjector.injectNotificationStore(instance, pushTokenProvider.get());
        return instance;
    }

    /**
     * Entry point for construction; the returned Builder holds nothing but the two modules.
     */
    public static Builder builder() {
        return new Builder();
    }

    // Every dependency is wrapped so that it is created once and then shared.
    private void initialize(final AppContextModule appContextModule, final ProvidersModule providersModule) {
        // ContextFactory needs only the AppContextModule, so it goes first. The next lines pass
        // this.context, and moving this line below them would hand those factories null.
        this.context = DoubleCheck.of(ContextFactory.create(appContextModule));
        this.apiClient = DoubleCheck.of(ApiClientFactory.create(providersModule, context));
        this.serviceApi = DoubleCheck.of(ServiceApiFactory.create(providersModule, context));
        // The logger, push token provider and cache store factories take no Context, only
        // ProvidersModule.
        this.appLogger = DoubleCheck.of(LoggerFactory.create(providersModule));
        this.appHelper = DoubleCheck.of(AppHelperFactory.create(providersModule, context));
        this.esiaSessionStore = DoubleCheck.of(EsiaSessionStoreFactory.create(providersModule, context));
        this.pushTokenProvider = DoubleCheck.of(PushTokenProviderFactory.create(providersModule));
        this.networkConnection = DoubleCheck.of(NetworkConnectionFactory.create(providersModule, context));
        this.cacheStore = DoubleCheck.of(CacheStoreFactory.create(providersModule));
        // Order among the lines after the first does not matter: none of these factories receives
        // another service's provider, only the module and the context.
        this.responseDispatcher = DoubleCheck.of(ResponseDispatcherFactory.create(providersModule, context));
    }

    /**
     * The widest helper: FragmentHost gets eight services, which is every provider except
     * responseDispatcher and context.
     */
    private FragmentHost injectFragmentHostMembers(FragmentHost instance) {
        FragmentHostInjector.injectApiClient(instance, apiClient.get());
        FragmentHostInjector.injectServiceApi(instance, serviceApi.get());
        FragmentHostInjector.injectAppLogger(instance, appLogger.get());
        FragmentHostInjector.injectAppHelper(instance, appHelper.get());
        FragmentHostInjector.injectEsiaSessionStore(instance, esiaSessionStore.get());
        FragmentHostInjector.injectPushTokenProvider(instance, pushTokenProvider.get());
        FragmentHostInjector.injectNetworkConnection(instance, networkConnection.get());
        FragmentHostInjector.injectCacheStore(instance, cacheStore.get());
        return instance;
    }

    private BaseDialogFragment injectDialogFragmentMembers(BaseDialogFragment instance) {
        BaseDialogFragment_MembersInjector.injectServiceApi(instance, serviceApi.get());
        BaseDialogFragment_MembersInjector.injectAppHelper(instance, appHelper.get());
        BaseDialogFragment_MembersInjector.injectLogger(instance, appLogger.get());
        return instance;
    }

    /**
     * Six services; unlike FragmentHost, no push token provider or network connection is set.
     */
    private BaseFragment injectFragmentMembers(BaseFragment instance) {
        BaseFragment_MembersInjector.injectCacheStore(instance, cacheStore.get());
        BaseFragment_MembersInjector.injectApiClient(instance, apiClient.get());
        BaseFragment_MembersInjector.injectServiceApi(instance, serviceApi.get());
        BaseFragment_MembersInjector.injectLogger(instance, appLogger.get());
        BaseFragment_MembersInjector.injectAppHelper(instance, appHelper.get());
        BaseFragment_MembersInjector.injectSession(instance, esiaSessionStore.get());
        return instance;
    }

    /**
     * Reads serviceApi but never apiClient, so injecting a client never requests the component's
     * own apiClient.
     */
    private EducationApiClient injectApiClientMembers(EducationApiClient instance) {
        ApiClientInjector.setSession(instance, serviceApi.get());
        ApiClientInjector.setPreferences(instance, appHelper.get());
        ApiClientInjector.setErrorLogger(instance, appLogger.get());
        ApiClientInjector.setDispatcher(instance, responseDispatcher.get());
        ApiClientInjector.setNetworkChecker(instance, networkConnection.get());
        ApiClientInjector.setPushTokenProvider(instance, pushTokenProvider.get());
        return instance;
    }

    /**
     * Crash handling gets both API objects and the logger, but no Context.
     */
    private CrashHandler injectCrashHandlerMembers(CrashHandler instance) {
        CrashHandlerInjector.injectServiceApi(instance, serviceApi.get());
        CrashHandlerInjector.injectAppLogger(instance, appLogger.get());
        CrashHandlerInjector.injectApiClient(instance, apiClient.get());
        return instance;
    }

    /**
     * FcmService, like FcmWorker below, receives only the push token provider.
     */
    private FcmService injectFcmServiceMembers(FcmService instance) {
        FcmService_MembersInjector.injectPushTokenProvider(instance, pushTokenProvider.get());
        return instance;
    }

    private FcmWorker injectFcmWorkerMembers(FcmWorker instance) {
        FcmWorkerInjector.injectDataSource(instance, pushTokenProvider.get());
        return instance;
    }

    /**
     * CacheStore gets its Context here rather than through its constructor, which ProvidersModule
     * calls with no arguments.
     */
    private CacheStore injectCacheStoreMembers(CacheStore instance) {
        CacheStoreInjector.injectLogger(instance, appLogger.get());
        CacheStoreInjector.injectContext(instance, context.get());
        return instance;
    }

    private GeoService injectGeoServiceMembers(GeoService instance) {
        GeoService_MembersInjector.injectApiClient(instance, apiClient.get());
        GeoService_MembersInjector.injectAppLogger(instance, appLogger.get());
        return instance;
    }

    /**
     * Each public method below only forwards to its private helper. Adding a type means adding a
     * method to AppInjector, one here, and a helper.
     */
    @Override
    public void injectNotificationWorker(TTCNotificationWorker worker) {
        injectNotificationWorkerMembers(worker);
    }

    @Override
    public void injectFragment(BaseFragment fragment) {
        injectFragmentMembers(fragment);
    }

    @Override
    public void injectApiClient(EducationApiClient client) {
        injectApiClientMembers(client);
    }

    @Override
    public void injectFragmentHost(FragmentHost host) {
        injectFragmentHostMembers(host);
    }

    @Override
    public void injectGeoService(GeoService service) {
        injectGeoServiceMembers(service);
    }

    @Override
    public void injectLogListener(LogListener listener) {
        injectLogListenerMembers(listener);
    }

    @Override
    public void injectFcmWorker(FcmWorker fcmWorker) {
        injectFcmWorkerMembers(fcmWorker);
    }

    @Override
    public void injectAdapterHolder(AdapterHolder adapterHolder) {
        injectAdapterHolderMembers(adapterHolder);
    }

    @Override
    public void injectServiceApi(ServiceApi api) {
        injectServiceApiMembers(api);
    }

    @Override
    public void injectCacheStore(CacheStore store) {
        injectCacheStoreMembers(store);
    }

    @Override
    public void injectCrashHandler(CrashHandler handler) {
        injectCrashHandlerMembers(handler);
    }

    @Override
    public void injectDialogFragment(BaseDialogFragment dialog) {
        injectDialogFragmentMembers(dialog);
    }

    @Override
    public void injectLogWorker(LogWorker logWorker) {
        injectLogWorkerMembers(logWorker);
    }

    @Override
    public void injectNotificationReceiver(NotificationRemoveReceiver removeReceiver) {
        injectNotificationReceiverMembers(removeReceiver);
    }

    @Override
    public void injectFcmService(FcmService fcmService) {
        injectFcmServiceMembers(fcmService);
    }

    /**
     * Collects the modules for build; only appModule has a setter.
     */
    public static final class Builder {
        private AppContextModule appContextModule;
        /**
         * Never set from outside, so build supplies a default.
         */
        private ProvidersModule providersModule;

        private Builder() {
        }


        public Builder appModule(AppContextModule appContextModule) {
            // Dagger's checkNotNull throws NullPointerException immediately for a null module,
            // instead of failing later in build.
            this.appContextModule = Preconditions.checkNotNull(appContextModule);
            return this;
        }

        public AppInjector build() {
            // Throws IllegalStateException naming AppContextModule when appModule was never
            // called.
            Preconditions.checkBuilderRequirement(appContextModule, AppContextModule.class);
            // The first build creates a ProvidersModule. A second build on the same Builder reuses
            // it, so both components share that module object.
            if (providersModule == null) {
                this.providersModule = new ProvidersModule();
            }
            // Each build returns a new component with its own set of providers, created by
            // initialize.
            return new AppComponent(appContextModule, providersModule);
        }
    }

}
