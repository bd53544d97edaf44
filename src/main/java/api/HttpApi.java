/*
 * Keeps one OkHttpClient, with its cookie jar and context, in static fields that every instance
 * shares. It gives subclasses builders for GET, JSON POST and DELETE requests, plus an
 * asynchronous enqueue timed through Firebase Performance. init must run before the first enqueue,
 * since client stays null until then.
 */
package api;

import android.content.Context;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

import callback.ResponseCallback;
import httputil.HttpUtils;
import interceptor.AppInterceptor;
import network.SessionCookieJar;

public class HttpApi {
    private static final MediaType jsonType = MediaType.parse("application/json; charset=UTF-8");

    /**
     * Shared by all instances; ServiceApi.reset clears it.
     */
    static SessionCookieJar cookieJar;
    static Context context;
    static OkHttpClient client;

    /**
     * Only the first call builds the client, with a 5 s connect timeout and a 40 s read timeout;
     * later calls, even with another context, change nothing.
     */
    static void init(Context context) {
        if (client != null) return;
        HttpApi.context = context;
        cookieJar = new SessionCookieJar();
        client = new OkHttpClient.Builder()
                .connectTimeout(5, TimeUnit.SECONDS)
                .readTimeout(40, TimeUnit.SECONDS)
                .addInterceptor(new AppInterceptor(HttpApi.context))
                .cookieJar(cookieJar)
                .build();
    }

    /**
     * Every other builder here goes through this hook, so an override can add headers to all
     * requests.
     */
    protected Request.Builder requestBuilder(String url) {
        return new Request.Builder().url(url);
    }

    protected Request.Builder get(String url) {
        return requestBuilder(url).get();
    }


    protected Request.Builder post(String url, JSONObject data) {
        return request(url, data, 1);
    }

    // method: 1 sends a POST, 3 sends a DELETE
    protected Request.Builder request(String url, JSONObject data, int method) {
        Request.Builder builder = requestBuilder(url);
        // Method 1 needs non-null data, and 3 sends an empty body when data is null; any other
        // code sets no method, which leaves OkHttp's default GET.
        switch (method) {
            case 1:
                builder.post(RequestBody.create(jsonType, data.toString()));
                break;
            case 3:
                RequestBody body = data != null ? RequestBody.create(jsonType, data.toString()) : HttpUtils.EMPTY_BODY;
                builder.delete(body);
                break;
        }
        return builder;
    }

    protected void enqueue(Request request, ResponseCallback responseCallback) {
        FirebasePerfOkHttpClient.enqueue(client.newCall(request), responseCallback);
    }
}
