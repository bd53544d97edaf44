/*
 * A BarsTask that ResendCallback hands to the session's token refresh. Once the refresh is done it
 * logs in again through authenticateWithEsia, and on error it reports a server-connection failure
 * to the original task.
 */
package api;

import com.wellenor.R;

import task.BarsTask;

class ResendAuthTask extends BarsTask
{
    final ResendCallback callback;

    ResendAuthTask(ResendCallback callback) {
        super();
        this.callback = callback;
    }

    @Override
    public void onDone() {
        callback.apiClient.authenticateWithEsia(new ResendRequestTask(this).authorizing());
    }

    @Override
    public void onError() {
        final byte[] error = HttpApi.context.getString(R.string.error_server_connection).getBytes();
        callback.apiClient.responseDispatcher.handleFailure(callback.task, error, null);
    }
}
