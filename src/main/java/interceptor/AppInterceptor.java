/*
 * Builds the User-Agent once, when the interceptor is created, and adds it to each request that
 * passes through the OkHttp chain.
 */
package interceptor;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Names the app on every request: a User-Agent of the form
 * "com.wellenor/1.0 (Android 10)", unless the request sets one itself.
 */
public class AppInterceptor implements Interceptor {

    private final String userAgent;

    public AppInterceptor(Context context) {
        String version = "";
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // The version then stays empty, giving "com.wellenor/ (Android 10)". A null
            // versionName is printed by String.format as null.
            e.printStackTrace();
        }
        this.userAgent = String.format("%s/%s (Android %s)", context.getPackageName(), version, Build.VERSION.RELEASE);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (request.header("User-Agent") == null) {
            // A Request is immutable, so a changed copy is built and passed on.
            request = request.newBuilder().header("User-Agent", userAgent).build();
        }
        return chain.proceed(request);
    }
}
