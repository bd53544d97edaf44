/*
 * Gives every activity the same injected services plus helpers for navigation, lifecycle checks
 * and toasts. onCreate fills the fields from the app component before the platform creation runs.
 * openActivity, closeActivity and exitApp wrap starting and finishing activities. isActive and
 * isInForeground read the lifecycle state, and showMessage and showError both end in a toast
 * through the injected AppHelper.
 */
package base;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;

import api.EducationApiClient;
import api.ServiceApi;
import app.core.AppHelper;
import app.core.EsiaSessionStore;
import app.utils.CacheStore;
import com.wellenor.application.EducationApp;
import com.wellenor.help.log.AppLogger;
import network.NetworkConnectionLiveData;
import push.PushTokenProvider;

/**
 * Base of the app's activities and the host of its fragments and dialogs. The shared dependencies
 * are injected into these fields in onCreate.
 */
public class FragmentHost extends AppCompatActivity {

    /**
     * All of these are null until onCreate has injected them.
     */
    protected EducationApiClient barsData;
    protected ServiceApi barsAuth;
    protected AppHelper helper;
    protected EsiaSessionStore authStorage;
    protected NetworkConnectionLiveData networkState;
    protected CacheStore cacheStore;
    protected AppLogger logger;
    protected PushTokenProvider pushRegistry;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection comes before super.onCreate because that call may restore fragments, and those
        // may read these fields while they are being recreated.
        EducationApp.getAppComponent().injectFragmentHost(this);
        super.onCreate(savedInstanceState);
    }

    /**
     * Starts the activity with the extras, if any, and finishes this one when asked to.
     */
    public void openActivity(Class<?> activity, Bundle extras, boolean finishCurrent) {
        Intent intent = new Intent(this, activity);
        if (extras != null) {
            intent.putExtras(extras);
        }
        startActivity(intent);
        // finish is called after startActivity, so the new activity is already launched when this
        // one leaves the stack.
        if (finishCurrent) {
            finish();
        }
    }

    public void closeActivity() {
        finish();
    }

    /**
     * Closes every activity of the app.
     */
    public void exitApp() {
        finishAffinity();
    }

    /**
     * True while the activity is started, so that fragments and dialogs may still be shown.
     */
    public boolean isActive() {
        // For example, after onStop the state is CREATED, so this returns false and nothing should
        // be shown.
        return getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED);
    }

    public boolean isInForeground() {
        // True only between onResume and onPause.
        return getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED);
    }

    public String getLogTag() {
        // Uses the runtime subclass's name, so each activity logs under its own tag.
        return getClass().getSimpleName();
    }

    public void showMessage(int messageId) {
        showMessage(getString(messageId));
    }

    /**
     * A toast of the message. The tasks hand on their message after every request, which is none
     * after a success: then nothing is shown.
     */
    public void showMessage(String message) {
        if (!TextUtils.isEmpty(message)) {
            // helper is null until onCreate has run, so a message shown earlier would throw.
            helper.showToast(message);
        }
    }

    public void showError(String message) {
        showMessage(message);
    }
}
