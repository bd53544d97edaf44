/*
 * Injection component for NetworkConnectionLiveData. Builder takes an AppContextModule and
 * supplies its own DispatcherModule, and build() constructs the component, whose initialize chains
 * a Context provider into the ResponseDispatcher provider. Each injectNetworkConnection call then
 * reads the dispatcher provider and sets the result on the given instance through
 * NetworkConnectionLiveDataInjector.
 */
package app.di;

import android.content.Context;

import network.NetworkConnectionLiveData;
import network.NetworkConnectionLiveDataInjector;
import network.ResponseDispatcher;

import app.di2.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Fills a NetworkConnectionLiveData with its ResponseDispatcher. The dispatcher comes from
 * DispatcherModule, not ProvidersModule.
 */
public final class NetworkConnectionComponent implements NetworkConnectionInjector {
    private Provider<Context> context;
    /**
     * Wrapped in DoubleCheck.of before use; this is the only provider that injection reads.
     */
    private Provider<ResponseDispatcher> responseDispatcher;

    private NetworkConnectionComponent(AppContextModule appContextModule, DispatcherModule dispatcherModule) {

        initialize(appContextModule, dispatcherModule);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * context must be assigned first: DispatcherModuleFactory.create takes the field's value at this
     * moment, so swapping the two lines would hand it null.
     */
    private void initialize(final AppContextModule appContextModule, final DispatcherModule dispatcherModule) {
        this.context = DoubleCheck.of(ContextFactory.create(appContextModule));
        this.responseDispatcher = DoubleCheck.of(DispatcherModuleFactory.create(dispatcherModule, context));
    }

    private NetworkConnectionLiveData injectNetworkConnectionMembers(NetworkConnectionLiveData instance) {
        // The instance is changed in place and also returned, so the method works the same for a
        // fresh or an existing object.
        NetworkConnectionLiveDataInjector.injectDispatcher(instance, responseDispatcher.get());
        return instance;
    }

    @Override
    public void injectNetworkConnection(NetworkConnectionLiveData networkConnection) {
        injectNetworkConnectionMembers(networkConnection);
    }

    public static final class Builder {
        private AppContextModule appContextModule;
        private DispatcherModule dispatcherModule;

        private Builder() {
        }


        public Builder appModule(AppContextModule appContextModule) {
            // checkNotNull rejects a null module here, when it is set, rather than at build().
            this.appContextModule = Preconditions.checkNotNull(appContextModule);
            return this;
        }

        public NetworkConnectionInjector build() {
            // Throws if appModule was never called, so a component is never built without a
            // Context source.
            Preconditions.checkBuilderRequirement(appContextModule, AppContextModule.class);
            // The builder has no setter for dispatcherModule, so build() always supplies a fresh
            // DispatcherModule.
            if (dispatcherModule == null) {
                this.dispatcherModule = new DispatcherModule();
            }
            return new NetworkConnectionComponent(appContextModule, dispatcherModule);
        }
    }

}
