/*
 * Extends ResponseCallback for JSON services. It parses the result object during toJson, sends
 * every failure path into onError, and counts an answer as a success only when it has no error. A
 * subclass overrides onSuccess, calls isSuccessful first and returns when that gives false, then
 * reads result or json.
 */
package callback;

import java.io.IOException;

import okhttp3.Call;

import org.json.JSONObject;

import task.BarsTask;

/**
 * The callback of the passport, feedback, notification and log services. Their answer is a JSON
 * object that holds its data under "result" (an object) or "response", and an "error" text when
 * the call failed. result is filled before the hooks run.
 */
public class JsonCallback extends ResponseCallback {

    public JSONObject result;
    /**
     * The error text reported by onError; when null, the answer's own "error" text or the default
     * message is used.
     */
    public String errorMessage;

    public JsonCallback(BarsTask task) {
        super(task);
    }

    @Override
    protected JSONObject toJson(String body) {
        JSONObject json = super.toJson(body);
        // optJSONObject gives null when "result" is missing or is not an object, for example when
        // the data sits under "response".
        result = json != null ? json.optJSONObject("result") : null;
        return json;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // The IOException is dropped; the task sees only the generic error code.
        onError(BarsTask.ERROR);
    }

    @Override
    public void onStatusCode(int status) {
        // Unlike the base class, this does not pass the raw body as the message; errorMessage or
        // the answer's "error" text is used instead.
        onError(status);
    }

    /**
     * Any failure: no answer, an HTTP error, or an answer that reports an error. The task gets the
     * error with this code.
     */
    public void onError(int code) {
        // The first message is kept: a message set before this call, or one already found, is
        // never replaced.
        if (errorMessage == null && json != null && !json.isNull("error")) {
            errorMessage = json.optString("error");
        }
        task.getDispatcher().dispatchError(task, code, errorMessage);
    }

    /**
     * True when the answer is a JSON object without an error. Otherwise the task has already been
     * given the error, so the caller just returns.
     */
    protected boolean isSuccessful() {
        // isNull is true when "error" is missing or is JSON null, so {"error":null} passes and
        // {"error":"bad"} fails.
        if (json != null && json.isNull("error")) {
            return true;
        }
        onError(BarsTask.ERROR);
        return false;
    }

    /**
     * By default a good answer passes the body on as the task's response.
     */
    @Override
    public void onSuccess() {
        if (isSuccessful()) {
            task.getDispatcher().dispatchResponse(task, response.code(), body);
        }
    }
}
