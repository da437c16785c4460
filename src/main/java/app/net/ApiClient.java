/*
 * Runs form-POST requests on RxJava's io scheduler. request wraps post in a one-shot Observable,
 * logs the raw body when asked and parses it into the given type with the shared Gson. Any HTTP
 * failure or parse exception reaches the subscriber as onError, and the subscriber chooses the
 * thread to observe on.
 */
package app.net;

import app.util.Logger;

import com.google.gson.Gson;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * 描述：接口请求，表单POST，结果用Gson解析
 */
public class ApiClient {

    public static volatile ApiClient instance;

    public static ApiClient getInstance() {
        synchronized (ApiClient.class) {
            if (instance == null) {
                instance = new ApiClient();
            }
        }
        return instance;
    }

    /**
     * One shared client keeps its connection pool across calls; 15 seconds bounds each connect,
     * write and read.
     */
    public OkHttpClient httpClient = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .writeTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .build();
    public Gson gson = new Gson();

    /**
     * Posts params as a form with the headers on an io thread and parses the body into type.
     * The server takes plain form params and no request here turns caching on, so only log is
     * used.
     */
    public Observable request(final String url, final Type type, final Map<String, String> params, final Map<String, String> headers,
                              final boolean cacheEnabled, boolean encrypt, final boolean log) {
        // fromCallable defers the POST until subscription, then emits a single parsed value and
        // completes, so each subscriber triggers its own request.
        return Observable.fromCallable(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                String body = post(url, params, headers);
                if (log) {
                    Logger.debug("ApiClient", url + " " + params + " -> " + body);
                }
                // A body that parses to nothing gives a null result, so callers must check for
                // null.
                return gson.fromJson(body, type);
            }
        }).subscribeOn(Schedulers.io());
    }

    public final String post(String url, Map<String, String> params, Map<String, String> headers) throws IOException {
        FormBody.Builder form = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // Params with a null value are left out of the form entirely rather than sent
                // empty.
                if (entry.getValue() != null) {
                    form.add(entry.getKey(), entry.getValue());
                }
            }
        }
        Request.Builder builder = new Request.Builder().url(url).post(form.build());
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                // header replaces any earlier value with the same name.
                builder.header(entry.getKey(), entry.getValue());
            }
        }
        // try-with-resources closes the response and its body even when the status check throws.
        try (Response response = httpClient.newCall(builder.build()).execute()) {
            if (!response.isSuccessful()) {
                // A non-2xx status such as 500 surfaces as IOException "HTTP 500" through the
                // Observable's onError.
                throw new IOException("HTTP " + response.code());
            }
            return response.body().string();
        }
    }
}
