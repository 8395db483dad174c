/*
 * Sends blocking HTTP requests through one lazily built, shared OkHttp client: JSON posts, form
 * posts, and GET requests with a hand-built query string. Each method builds a Request and applies
 * the optional header map as the full header set. It then executes the request synchronously on
 * the calling thread. The caller gets the raw Response and is responsible for reading and closing
 * it.
 */
package tallario;

import android.util.Log;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

@NBSInstrumented
public class HttpUtil {

    public static final String logTag = "p";
    /**
     * Built by getHttpClient on first use and reused for every later request.
     */
    public static OkHttpClient httpClient;

    public static OkHttpClient getHttpClient() throws Exception {
        if (httpClient != null) {
            return httpClient;
        }

        // Connecting times out after 10 seconds, and reads and writes each after 5 seconds.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(5, TimeUnit.SECONDS)
                .writeTimeout(5, TimeUnit.SECONDS);

        // The builder is a non-null OkHttpClient.Builder, so the condition holds and the client
        // comes from the instrumentation's builderInit.
        httpClient = builder instanceof OkHttpClient.Builder ? NBSOkHttp3Instrumentation.builderInit(builder) : builder.build();
        return httpClient;
    }

    public static Response postJson(String url, String jsonString, Map<String, String> headers) throws Exception {
        RequestBody body = RequestBody
                .create(MediaType.parse("application/json"), jsonString);
        Request.Builder request = new Request
                .Builder()
                .url(url)
                .post(body);
        if (headers != null) {
            // Headers.of makes the map the request's whole header set. Content-Type comes from the
            // body's media type.
            request.headers(Headers.of(headers));
        }
        Request okhttpRequest = request.build();
        // execute() blocks until a response arrives or a timeout fires, so callers must run this
        // off the Android main thread.
        Response response = getHttpClient().newCall(okhttpRequest).execute();
        return response;
    }

    public static Response postForm(String url, Map<String, String> params, Map<String, String> headers) throws Exception {
        FormBody.Builder builder = new FormBody.Builder();

        for (Map.Entry<String, String> entry : params.entrySet()) {
            // Null or empty values are logged and left out, so {a=1, b=""} sends only a=1.
            if (entry.getValue() == null || entry.getValue().length() == 0) {
                Log.i(logTag, entry.getKey() + " value is null");
                continue;
            }
            builder.add(entry.getKey(), entry.getValue());
        }
        RequestBody body = builder.build();
        Request.Builder request = new Request
                .Builder()
                .url(url)
                .post(body);
        if (headers != null) {
            request.headers(Headers.of(headers));
        }

        Request okhttpRequest = request.build();

        Response response = getHttpClient().newCall(okhttpRequest).execute();
        return response;
    }

    public static Response get(String url, Map<String, String> query, Map<String, String> headers) throws Exception {
        StringBuffer param = null;
        if (query != null && query.size() > 0) {
            param = new StringBuffer();
            for (Map.Entry<String, String> entry : query.entrySet()) {
                // Each pair is added as &key=value with no URL encoding, in the map's iteration
                // order, so keys and values must already be URL-encoded.
                param.append("&").append(entry.getKey()).append("=").append(entry.getValue());
            }
        }
        if (param != null) {
            // The leading & becomes ? only when the URL has no query yet. For example, /p with
            // {a=1, b=2} becomes /p?a=1&b=2, and /p?x=0 becomes /p?x=0&a=1&b=2.
            if (url.indexOf("?") == -1) {
                param.setCharAt(0, '?');
            }
            url += param;
        }

        Request.Builder requestBuilder = new Request
                .Builder()
                .url(url).get();
        if (headers != null) {
            requestBuilder.headers(Headers.of(headers));
        }
        Request request = requestBuilder.build();

        Response response = getHttpClient().newCall(request).execute();
        return response;
    }
}
