/*
 * Receives a request's outcome as a Message on the main looper and passes it on to empty hook
 * methods in a fixed order, always on the main thread. handleMessage first copies the message's
 * data and what into fields, which makes getters such as getResponse and getMessage valid inside
 * the hooks. It then may show a toast, calls the success or error hooks, and ends with onFinish
 * and onComplete in both cases. The start aliases run onStart and onPreExecute, posting them to
 * the injected handler when called off the main thread. Producers obtain messages with
 * createMessage and post them with deliverMessage.
 */
package task;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import app.core.AppHelper;
import app.di.TaskComponent;

import com.wellenor.application.EducationApp;

import network.ResponseDispatcher;

/**
 * The receiver of one request. The network layer reports the outcome as a Message on the main
 * looper: what is SUCCESS, or else the error code, and the data holds the response text and the
 * message text. handleMessage turns it into the hooks below, always on the main thread.
 *
 * The screens were written against several names of the same hooks (onSuccess/onDone/onResponse,
 * onError/onFailure, onStart/onPreExecute, onFinish/onComplete, ...); each name is called where
 * its callers expect it, so a subclass overrides whichever it likes. In the same way start(),
 * prepare(), build(), execute(), getCallback(), toCallback() and authorizing() all run the start
 * hooks and return the task, ready to be handed to a request.
 */
public class BarsTask extends Handler {

    /**
     * The what value of a success; any other what, ERROR included, takes the error path.
     */
    public static final int SUCCESS = 0;
    public static final int ERROR = 1;

    /**
     * Keys in the message's data Bundle; when a key is missing, its getter returns null.
     */
    public static final String KEY_RESPONSE = "response";
    public static final String KEY_MESSAGE = "message";

    /**
     * Public: Marks' banner task is read from outside its class. The other injected fields stay
     * package-private, so that names such as context in a screen's anonymous task still mean the
     * screen's own field.
     */
    public AppHelper appHelper;
    Context context;
    Handler handler;
    /**
     * Set during construction; start posts the start hooks through handler when it is called off
     * the main thread.
     */
    ResponseDispatcher dispatcher;

    /**
     * With showSuccessMessage a message that comes with a success is shown as a toast; with
     * showErrorMessage the message of an error is.
     */
    private final boolean showSuccessMessage;
    private final boolean showErrorMessage;

    /**
     * Starts empty, so the getters return null instead of throwing before the first message
     * arrives; handleMessage then replaces it.
     */
    private Bundle data = new Bundle();
    private int errorCode;

    public BarsTask() {
        this(false, false);
    }

    public BarsTask(boolean showSuccessMessage, boolean showErrorMessage) {
        // Bound to the main looper whatever thread creates the task, so handleMessage and all
        // hooks run on the main thread.
        super(Looper.getMainLooper());
        this.showSuccessMessage = showSuccessMessage;
        this.showErrorMessage = showErrorMessage;
        // A new task component is built for each task, so the injected fields are set before any
        // hook can run.
        TaskComponent.builder().appModule(EducationApp.getServiceLocator()).build().injectTask(this);
    }

    @Override
    public void handleMessage(Message msg) {
        // Stored first so the toasts and hooks below read this message's data; a message without
        // data gives an empty Bundle.
        data = msg.getData();
        errorCode = msg.what;

        if (msg.what == SUCCESS) {
            // TextUtils.isEmpty also covers null, so a success without a message shows no toast.
            if (showSuccessMessage && !TextUtils.isEmpty(getMessage())) {
                appHelper.showToast(getMessage());
            }
            onSuccess();
            onDone();
            onResponse();
            onRemoteLoaded();
            onCacheHit();
            doInBackground();
        } else {
            if (showErrorMessage && !TextUtils.isEmpty(getMessage())) {
                appHelper.showToast(getMessage());
            }
            // The error hooks read the same data; getErrorCode gives the what, for example ERROR
            // or any other nonzero code.
            onError();
            onFailure();
            onPostExecute();
        }

        // Runs after either branch, followed by onComplete.
        onFinish();
        onComplete();
    }

    public Message createMessage(int what) {
        // obtainMessage targets this handler, so the message comes back to handleMessage here;
        // DeferredTask uses this to forward an error to its source.
        return obtainMessage(what);
    }

    public void deliverMessage(Message msg) {
        // May be called from any thread; delivery always happens on the main looper.
        sendMessage(msg);
    }

    public ResponseDispatcher getDispatcher() {
        return dispatcher;
    }

    /**
     * Runs the start hooks, on the main thread, and returns this task.
     */
    public BarsTask start() {
        // On the main thread the hooks run before start returns; from any other thread they run
        // later, after the caller may already be using the task.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            notifyStart();
        } else {
            handler.post(this::notifyStart);
        }
        return this;
    }

    public BarsTask prepare() {
        return start();
    }

    public BarsTask build() {
        return start();
    }

    public BarsTask execute() {
        return start();
    }

    public BarsTask getCallback() {
        return start();
    }

    public BarsTask toCallback() {
        return start();
    }

    public BarsTask authorizing() {
        return start();
    }

    /**
     * Keeps onStart before onPreExecute in both paths of start.
     */
    private void notifyStart() {
        onStart();
        onPreExecute();
    }

    /* Results: valid inside the hooks. */

    public Bundle getData() {
        return data;
    }

    /**
     * null when the message carried no response text.
     */
    public String getResponse() {
        return data.getString(KEY_RESPONSE);
    }

    public String getResult() {
        return getResponse();
    }

    public String getBody() {
        return getResponse();
    }

    public String getValue() {
        return getResponse();
    }

    public String getMessage() {
        return data.getString(KEY_MESSAGE);
    }

    public String getErrorMessage() {
        return getMessage();
    }

    public String getError() {
        return getMessage();
    }

    /**
     * The what of the last message: SUCCESS, or the code of the error.
     */
    public int getErrorCode() {
        // Also 0 before any message arrives, which equals SUCCESS.
        return errorCode;
    }

    /* Hooks. */

    public void onStart() {
    }

    public void onPreExecute() {
    }

    /**
     * The success hooks run in declaration order, from onSuccess to doInBackground, all on the
     * main thread.
     */
    public void onSuccess() {
    }

    public void onDone() {
    }

    public void onResponse() {
    }

    public void onRemoteLoaded() {
    }

    public void onCacheHit() {
    }

    public void doInBackground() {
    }

    /**
     * The error hooks run in the order onError, onFailure, onPostExecute.
     */
    public void onError() {
    }

    public void onFailure() {
    }

    public void onPostExecute() {
    }

    public void onFinish() {
    }

    public void onComplete() {
    }
}
