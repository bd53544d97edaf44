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
 * SettingsModule, not ProvidersModule.
 */
public final class NetworkConnectionComponent implements NetworkConnectionInjector {
    private Provider<Context> context;
    private Provider<ResponseDispatcher> responseDispatcher;
    private final NetworkConnectionComponent self = this;

    private NetworkConnectionComponent(AppContextModule appContextModule, SettingsModule settingsModule) {

        initialize(appContextModule, settingsModule);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * context must be assigned first: SettingsModuleFactory.create takes the field's value at this
     * moment, so swapping the two lines would hand it null.
     */
    private void initialize(final AppContextModule appContextModule, final SettingsModule settingsModule) {
        this.context = DoubleCheck.of(ContextFactory.create(appContextModule));
        this.responseDispatcher = DoubleCheck.of(SettingsModuleFactory.create(settingsModule, context));
    }

    private NetworkConnectionLiveData injectNetworkConnectionMembers(NetworkConnectionLiveData instance) {
        NetworkConnectionLiveDataInjector.injectDispatcher(instance, responseDispatcher.get());
        return instance;
    }

    @Override
    public void injectNetworkConnection(NetworkConnectionLiveData networkConnection) {
        injectNetworkConnectionMembers(networkConnection);
    }

    public static final class Builder {
        private AppContextModule appContextModule;
        private SettingsModule settingsModule;

        private Builder() {
        }


        public Builder appModule(AppContextModule appContextModule) {
            this.appContextModule = Preconditions.checkNotNull(appContextModule);
            return this;
        }

        public NetworkConnectionInjector build() {
            Preconditions.checkBuilderRequirement(appContextModule, AppContextModule.class);
            // The builder has no setter for settingsModule, so build() always supplies a fresh
            // SettingsModule.
            if (settingsModule == null) {
                this.settingsModule = new SettingsModule();
            }
            return new NetworkConnectionComponent(appContextModule, settingsModule);
        }
    }

}
