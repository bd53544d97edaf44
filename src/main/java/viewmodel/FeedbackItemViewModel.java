/*
 * AndroidViewModel shared by the feedback screens. Its LiveData fields hold the list, the
 * selection, the status and reload flags and the loading state, and its helpers read the app's
 * preferences and the connectivity state through the Application. loading and isLoading are one
 * object.
 */
package viewmodel;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.wellenor.model.feedback.FeedbackListItem;

import java.util.ArrayList;
import java.util.Calendar;

import app.core.AppHelper;

/**
 * Shared by the feedback screens of one activity: the loaded list, the selected request, and the
 * flag that asks the list to reload after a request was sent, answered or closed.
 */
public class FeedbackItemViewModel extends AndroidViewModel {

    /** The loaded requests; null until the list has loaded once. */
    public final MutableLiveData<ArrayList<Object>> items = new MutableLiveData<>();

    /** The request the user opened. */
    public final MutableLiveData<FeedbackListItem> selectedItem = new MutableLiveData<>();

    /** Set when the opened request has status 5, which has an answer to rate. */
    public final MutableLiveData<Boolean> statusFlag = new MutableLiveData<>();

    /** Set by the other screens after a change, so the list reloads when shown again. */
    public final MutableLiveData<Boolean> refreshNeeded = new MutableLiveData<>();

    /** True while the list loads; the list layout shows its button meanwhile. */
    public final MutableLiveData<Boolean> isLoading = new MutableLiveData<>();
    public final MutableLiveData<Boolean> loading = isLoading;

    /** The day the list was opened on. */
    public final MutableLiveData<Calendar> today = new MutableLiveData<>();

    public FeedbackItemViewModel(Application application) {
        super(application);
    }

    /** Whether a reload was asked for since the last call; the request is used up. */
    public boolean isReloadRequired() {
        // Boolean.TRUE.equals treats a null value, before anything was set, as no reload. With
        // true set, the first call returns true and resets the flag to false, and the second call
        // returns false.
        boolean required = Boolean.TRUE.equals(refreshNeeded.getValue());
        if (required) {
            // setValue has to run on the main thread, so this method must be called there too.
            refreshNeeded.setValue(false);
        }
        return required;
    }

    /**
     * Whether the user is signed in to the school service (the main menu keeps the school's user
     * id, and a sign-out drops it); else the form goes to tech support by e-mail.
     */
    public boolean isAuthorized() {
        // A new AppHelper is built on every call. 0 is both the default and the signed-out value,
        // so any other stored id counts as signed in.
        return new AppHelper(getApplication()).getAppPrefs().getLong("barsId", 0) != 0;
    }

    public boolean isOnline() {
        ConnectivityManager manager = (ConnectivityManager) getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null manager counts as offline, and so does a null from getActiveNetworkInfo, which
        // means there is no active network.
        NetworkInfo network = manager == null ? null : manager.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }
}
