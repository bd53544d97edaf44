/*
 * Lists the fifteen injection entry points that AppComponent implements. Each takes an object that
 * has already been constructed, such as a fragment, worker, service or receiver, and fills its
 * dependencies in place, returning nothing. Callers get an AppInjector from
 * AppComponent.builder().build() and must pass an object in before it reads its injected fields.
 */
package app.di;

import api.EducationApiClient;
import api.ServiceApi;
import app.utils.CacheStore;
import com.wellenor.fragment.base.BaseDialogFragment;
import com.wellenor.fragment.base.BaseFragment;
import com.wellenor.help.log.CrashHandler;
import com.wellenor.help.log.LogListener;
import com.wellenor.help.notification.NotificationRemoveReceiver;
import com.wellenor.help.worker.FcmWorker;
import com.wellenor.help.worker.LogWorker;
import com.wellenor.help.worker.TTCNotificationWorker;
import com.wellenor.service.FcmService;
import com.wellenor.service.GeoService;
import base.FragmentHost;
import push.AdapterHolder;

public interface AppInjector {
    void injectNotificationWorker(TTCNotificationWorker worker);
    void injectFragment(BaseFragment fragment);
    void injectApiClient(EducationApiClient client);
    void injectFragmentHost(FragmentHost host);
    void injectGeoService(GeoService service);
    void injectLogListener(LogListener listener);
    void injectFcmWorker(FcmWorker fcmWorker);
    void injectAdapterHolder(AdapterHolder adapterHolder);
    void injectServiceApi(ServiceApi api);
    void injectCacheStore(CacheStore store);
    void injectCrashHandler(CrashHandler handler);
    void injectDialogFragment(BaseDialogFragment dialog);
    void injectLogWorker(LogWorker logWorker);
    void injectNotificationReceiver(NotificationRemoveReceiver removeReceiver);
    void injectFcmService(FcmService fcmService);
}
