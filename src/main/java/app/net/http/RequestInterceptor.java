/*
 * Copies the session headers onto each outgoing OkHttp request. The map can be changed, so a
 * change made by login, logout or SessionStore.clearSession shows on the next request.
 */
package app.net.http;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the session headers (X-Token) to every request; login and logout change the map.
 */
public class RequestInterceptor implements Interceptor {
    public final Map<String, String> headers = new HashMap<>();

    public RequestInterceptor(Map<String, String> headers) {
        this.headers.putAll(headers);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        for (Map.Entry<String, String> header : headers.entrySet()) {
            // header() replaces a header of the same name, so the session value wins over one
            // already on the request.
            builder.header(header.getKey(), header.getValue());
        }
        return chain.proceed(builder.build());
    }
}
