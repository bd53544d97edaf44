/*
 * Wraps connectivity state in LiveData. The constructor gets the system ConnectivityManager and
 * takes the dispatcher from NetworkConnectionComponent. register seeds the value and subscribes a
 * network callback, which posts every later change. isConnected() reads the state straight from
 * the system rather than from the LiveData value, so it also works before register.
 */
package network;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;

import androidx.lifecycle.LiveData;

import app.di.NetworkConnectionComponent;

import com.wellenor.R;
import com.wellenor.application.EducationApp;

import task.BarsTask;

/**
 * Whether the device is online. After register() it follows the ConnectivityManager: true when a
 * network with internet access comes up, false when the last one is lost. isConnected(task) is the
 * check the API classes make before a request.
 */
public class NetworkConnectionLiveData extends LiveData<Boolean> {

    /**
     * Filled in the constructor by NetworkConnectionComponent. isConnected(task) uses it to report
     * the error.
     */
    ResponseDispatcher dispatcher;

    private final ConnectivityManager connectivityManager;
    /**
     * Keeps the callback from being registered twice.
     */
    private boolean registered;

    private final ConnectivityManager.NetworkCallback networkCallback = new ConnectivityManager.NetworkCallback() {
        @Override
        public void onAvailable(Network network) {
            // The callbacks run off the main thread, so the value is posted rather than set.
            postValue(true);
        }

        @Override
        public void onLost(Network network) {
            // Another network may still be up, for example Wi-Fi after mobile data went.
            postValue(isConnected());
        }
    };

    public NetworkConnectionLiveData(Context context) {
        this.connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkConnectionComponent.builder().appModule(EducationApp.getServiceLocator()).build().injectNetworkConnection(this);
    }

    /**
     * Starts following the connection. Later calls do nothing; the value is set at once, so an
     * observer learns the current state straight away. Call on the main thread.
     */
    public void register(Application application) {
        if (registered) {
            return;
        }
        registered = true;

        setValue(isConnected());

        // Only networks with the internet capability trigger the callback.
        NetworkRequest request = new NetworkRequest.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .build();
        ConnectivityManager manager = (ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE);
        manager.registerNetworkCallback(request, networkCallback);
    }

    public boolean isConnected() {
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        // Null info means there is no active network, so the result is false.
        return info != null && info.isConnected();
    }

    /**
     * False when offline, and then the task gets the no-connection error.
     */
    public boolean isConnected(BarsTask task) {
        if (isConnected()) {
            return true;
        }
        // The dispatcher sends the no-connection text to the task as an error, since success is
        // false.
        dispatcher.completeWithMessage(task, false, R.string.error_no_connection);
        return false;
    }
}
