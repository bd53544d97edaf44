/*
 * Adapts OkHttp's callback to a BarsTask. onResponse fixes the order of steps: store the response,
 * read and close the body, parse it, then choose a hook by status. onFailure reports a failed
 * call. Subclasses change the behaviour by overriding the hooks or toJson.
 */
package callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import task.BarsTask;

/**
 * An OkHttp callback that reports to a task. Before the hooks run it reads the body into body and,
 * when the body is a JSON object, into json. A 2xx answer goes to onSuccess, any other to
 * onStatusCode; by default the first hands the body to the task as its response, the second an
 * error.
 */
public class ResponseCallback implements Callback {

    public final BarsTask task;
    /**
     * Set in onResponse; it stays null when only onFailure has run.
     */
    public Response response;
    public String body;
    public JSONObject json;

    public ResponseCallback(BarsTask task) {
        this.task = task;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        task.getDispatcher().handleFailure(task, null, e);
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        this.response = response;
        // The body is closed here, so the hooks must use the body string and not read
        // response.body() again. An IOException while reading leaves onResponse before any hook
        // runs.
        try (ResponseBody responseBody = response.body()) {
            body = responseBody != null ? responseBody.string() : null;
        }
        // Parsed before the hooks, so onSuccess and onStatusCode can both rely on json.
        json = toJson(body);

        if (response.isSuccessful()) {
            onSuccess();
        } else {
            onStatusCode(response.code());
        }
    }

    /**
     * The body as a JSON object, or null when it is none.
     */
    protected JSONObject toJson(String body) {
        if (body == null) {
            return null;
        }
        try {
            return new JSONObject(body);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Called for an answer outside 2xx: the task gets an error with that status.
     */
    public void onStatusCode(int status) {
        task.getDispatcher().dispatchError(task, status, body);
    }

    /**
     * Called for a 2xx answer.
     */
    public void onSuccess() {
        task.getDispatcher().handleResponse(task, response.code(), body);
    }
}
