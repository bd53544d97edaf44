/*
 * Task that completes a resend. On success it sends the stored request again through the same
 * client with one retry fewer. On failure it reports a server-connection error for the original
 * task.
 */
package api;

import com.wellenor.R;

import task.BarsTask;

class ResendRequestTask extends BarsTask
{
    final ResendAuthTask authTask;

    ResendRequestTask(ResendAuthTask authTask) {
        super();
        this.authTask = authTask;
    }

    @Override
    public void onDone() {
        ResendCallback cb = authTask.callback;
        cb.apiClient.sendRequest(cb.task, cb.path, cb.suffix, cb.method, cb.requestBody, cb.retries - 1);
    }

    @Override
    public void onError() {
        final byte[] error = HttpApi.context.getString(R.string.error_server_connection).getBytes();
        authTask.callback.apiClient.responseDispatcher.handleFailure(authTask.callback.task, error, null);
    }
}
