/*
 * Turns every request outcome into a Message whose Bundle holds KEY_RESPONSE and KEY_MESSAGE,
 * created and delivered through the task. Every public method ends in one of two private send
 * overloads. The boolean one maps true to SUCCESS and false to ERROR. The int one fills in the
 * default error text and builds the message. messageOf pulls readable text out of error bodies for
 * handleFailure and dispatchError.
 */
package network;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.wellenor.R;

import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

import task.BarsTask;

/**
 * Reports the outcome of a request to its task as a Message on the task's (main) looper, so it
 * may be called from any thread. An error without a message of its own gets the
 * server-connection message.
 *
 * The network classes call it under two sets of names: handle and complete in
 * EducationApiClient, dispatch in ServiceApi. Each pair does the same.
 */
public class ResponseDispatcher {

    private final Context context;

    public ResponseDispatcher(Context context) {
        this.context = context;
    }

    /**
     * A good answer: the body becomes the task's response. code is the HTTP status or the
     * service's own result code; the callers have already checked it.
     */
    public void handleResponse(BarsTask task, int code, String body) {
        // code is not used here. The task always gets SUCCESS with no message text.
        send(task, BarsTask.SUCCESS, body, null);
    }

    public void dispatchResponse(BarsTask task, int code, String value) {
        handleResponse(task, code, value);
    }

    /**
     * A failed request. error, when given, is the message (plain text or a JSON body with an
     * "error" or "message" text); the cause is not shown.
     */
    public void handleFailure(BarsTask task, byte[] error, Throwable cause) {
        // The bytes are decoded as UTF-8. A null body gives null and so the default message.
        String text = error != null ? new String(error, StandardCharsets.UTF_8) : null;
        send(task, BarsTask.ERROR, null, messageOf(text));
    }

    public void complete(BarsTask task, boolean success) {
        send(task, success, null, null);
    }

    public void dispatchStatus(BarsTask task, boolean success) {
        complete(task, success);
    }

    public void completeWithMessage(BarsTask task, boolean success, int messageId) {
        send(task, success, null, context.getString(messageId));
    }

    public void dispatchMessage(BarsTask task, boolean success, int messageId) {
        completeWithMessage(task, success, messageId);
    }

    public void completeWithError(BarsTask task, boolean success, String message) {
        send(task, success, null, message);
    }

    /**
     * The value goes to the task as its response.
     */
    public void dispatchValue(BarsTask task, boolean success, String value) {
        send(task, success, value, null);
    }

    /**
     * An error with its own code, for example an HTTP status. message may also be a plain or JSON
     * error body, as in handleFailure.
     */
    public void dispatchError(BarsTask task, int code, String message) {
        // A code equal to SUCCESS is changed to ERROR, so an error never reaches the task as a
        // success. Any other code passes through as the message's what.
        send(task, code == BarsTask.SUCCESS ? BarsTask.ERROR : code, null, messageOf(message));
    }

    private void send(BarsTask task, boolean success, String response, String message) {
        send(task, success ? BarsTask.SUCCESS : BarsTask.ERROR, response, message);
    }

    private void send(BarsTask task, int what, String response, String message) {
        // Only failures are affected. A success keeps a null message, while a failure with null or
        // empty text gets error_server_connection.
        if (what != BarsTask.SUCCESS && TextUtils.isEmpty(message)) {
            message = context.getString(R.string.error_server_connection);
        }

        Bundle data = new Bundle();
        // Both keys are always put, with null where a value is absent, so the task can read either
        // key.
        data.putString(BarsTask.KEY_RESPONSE, response);
        data.putString(BarsTask.KEY_MESSAGE, message);

        Message msg = task.createMessage(what);
        msg.setData(data);
        task.deliverMessage(msg);
    }

    /**
     * The "error" or "message" text of a JSON object, the text itself when it is not JSON, or
     * null (so the default message is used).
     */
    private static String messageOf(String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        String trimmed = text.trim();
        if (!trimmed.startsWith("{")) {
            // An array or markup body, such as an HTML error page, has no text to show, so the
            // result is null and the default message is used. Plain text such as " Timeout " comes
            // back trimmed as "Timeout".
            return trimmed.startsWith("[") || trimmed.startsWith("<") ? null : trimmed;
        }
        try {
            JSONObject json = new JSONObject(trimmed);
            // error takes precedence over message. {"error":"Bad token","message":"x"} gives "Bad
            // token", and {"message":"x"} gives "x".
            String message = json.optString("error", json.optString("message", ""));
            return message.isEmpty() ? null : message;
        } catch (Exception e) {
            // Text that starts with { but is not valid JSON also falls back to the default
            // message.
            return null;
        }
    }
}
