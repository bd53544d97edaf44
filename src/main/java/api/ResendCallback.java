/*
 * Handles responses to sendRequest calls whose body is a JSON envelope with an integer Result and
 * a string Response. Result 1 dispatches the Response string. Any other Result, while retries
 * remain, starts a token refresh with ResendAuthTask; with no retries left, the task fails with
 * the server-connection message.
 */
package api;

import com.wellenor.R;

import callback.ResponseCallback;

import lombok.SneakyThrows;

import task.BarsTask;

import org.json.JSONObject;

class ResendCallback extends ResponseCallback {
    final EducationApiClient apiClient;
    final int retries;
    final String path;
    final String suffix;
    final int method;
    final JSONObject requestBody;

    ResendCallback(EducationApiClient apiClient, BarsTask task, int retries, String path, String suffix, int method, JSONObject requestBody) {
        super(task);
        this.apiClient = apiClient;
        this.retries = retries;
        this.path = path;
        this.suffix = suffix;
        this.method = method;
        this.requestBody = requestBody;
    }

    @Override
    @SneakyThrows
    public void onSuccess() {
        if (this.apiClient.isResultOk(body)) {
            // In this branch the dispatched code is always 1, because isResultOk has just checked
            // it.
            final int code = json.getInt("Result");
            final String payload = json.getString("Response");
            apiClient.responseDispatcher.handleResponse(task, code, payload);
        } else {
            try {
                // A body that is not JSON or lacks Result throws here, and the exception itself
                // goes to handleFailure.
                if (json.getInt("Result") != 1) {
                    if(retries > 0) {
                        // Passes this callback along, so the resend task can reach the original
                        // task, the client and the stored request data.
                        apiClient.session.refreshWithToken(new ResendAuthTask(this));
                    } else {
                        byte[] error = HttpApi.context.getString(R.string.error_server_connection).getBytes();
                        apiClient.responseDispatcher.handleFailure(task, error, null);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                apiClient.responseDispatcher.handleFailure(task, null, e);
            }
        }
    }
}
