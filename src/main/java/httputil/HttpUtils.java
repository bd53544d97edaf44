/*
 * Holds shared OkHttp request pieces. The private constructor keeps the class from being
 * instantiated.
 */
package httputil;

import okhttp3.RequestBody;

public final class HttpUtils {

    /**
     * A body of no bytes and no content type, for requests that must carry one (a DELETE without
     * data).
     */
    public static final RequestBody EMPTY_BODY = RequestBody.create(new byte[0]);

    private HttpUtils() {
    }
}
