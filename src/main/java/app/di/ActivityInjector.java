package app.di;

import android.content.Context;

import network.NetworkConnectionLiveData;
import network.NetworkConnectionLiveDataInjector;
import network.ResponseDispatcher;

/**
 * Fills a NetworkConnectionLiveData with its ResponseDispatcher. The dispatcher comes from
 * SettingsModule, not ProvidersModule.
 */
public final class ActivityInjector implements ActivityInjectorContract {
    private t8.a_2<Context> context;
    private t8.a_2<ResponseDispatcher> responseDispatcher;
    private final ActivityInjector self = this;

    private ActivityInjector(AppContextModule appContextModule, SettingsModule settingsModule) {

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
        this.context = s8.a_2.a(ContextFactory.create(appContextModule));
        this.responseDispatcher = s8.a_2.a(SettingsModuleFactory.create(settingsModule, context));
    }

    private NetworkConnectionLiveData injectActivityMembers(NetworkConnectionLiveData instance) {
        NetworkConnectionLiveDataInjector.injectDispatcher(instance, responseDispatcher.get());
        return instance;
    }

    @Override
    public void injectActivity(NetworkConnectionLiveData activity) {
        injectActivityMembers(activity);
    }

    public static final class Builder {
        private AppContextModule appContextModule;
        private SettingsModule settingsModule;

        private Builder() {
        }


        public Builder appModule(AppContextModule appContextModule) {
            this.appContextModule = s8.b_2.b(appContextModule);
            return this;
        }

        public ActivityInjectorContract build() {
            s8.b_2.a(appContextModule, AppContextModule.class);
            // The builder has no setter for settingsModule, so build() always supplies a fresh
            // SettingsModule.
            if (settingsModule == null) {
                this.settingsModule = new SettingsModule();
            }
            return new ActivityInjector(appContextModule, settingsModule);
        }
    }

}
