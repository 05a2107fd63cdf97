/*
 * Sends HTTP requests through one shared OkHttp client and reports results to a NetCallback. The
 * public send methods build a form, JSON or query-string request and funnel into post or get,
 * which run asynchronously; the response body is read as a string, optionally converted to the
 * given class, handed to onSuccess on the OkHttp worker thread, then to onUpdate on the Android
 * main thread. Uploads and downloads pass the call and response to their manager objects instead.
 * Post and get requests carry the headers fixed when the client was built.
 */
package com.norsaren.apple.bloodline.net.net.http;

import android.annotation.SuppressLint;
import android.app.Application;
import android.net.Uri;
import android.support.annotation.NonNull;

import com.norsaren.apple.bloodline.App;
import com.norsaren.apple.bloodline.net.net.callback.NetCallback;
import com.norsaren.apple.bloodline.net.net.http.man.DownloadManager;
import com.norsaren.apple.bloodline.net.net.http.man.UploadManager;
import com.norsaren.apple.bloodline.net.net.utils.JsonUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import rx.Single;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Https网络访问客户端
 */
public class HttpsClient {
    /**
     * Built once in the constructor; the shared instance passes an empty map, so this header set
     * is empty.
     */
    private Headers headers;
    /**
     * Null when HttpCore failed to build the client.
     */
    private OkHttpClient client;

    private static HttpsClient instance;

    @SuppressLint("HardwareIds")
    public static HttpsClient instance() {
        // Created lazily on first call, with an empty header map and no certificates, so the
        // client uses the default TLS trust.
        if (instance == null) {
            Map<Object,Object> params = new HashMap<>();

            Application context = (Application) App.getContext();

            instance = new Builder().context(context).headers(params).build();
        }
        return instance;
    }

    private HttpsClient(Builder builder) {
        HttpCore core = new HttpCore(builder.context);
        this.client = core.createHttps(builder.certificates);
        this.headers = core.createHeaders(builder.headers);
    }

    /**
     * Unset fields stay null, which HttpCore treats as no certificates and no headers; the context
     * must be set, since the cache directory comes from it.
     */
    static class Builder {
        private Application context;
        private InputStream[] certificates;
        private Map<Object, Object> headers;

        Builder context(Application context) {
            this.context = context;
            return this;
        }

        Builder headers(Map<Object, Object> headers) {
            this.headers = headers;
            return this;
        }

        Builder certificates(InputStream... certificates) {
            this.certificates = certificates;
            return this;
        }

        HttpsClient build() {
            return new HttpsClient(this);
        }
    }

    /**
     * Overloads without cls deliver the raw response string, and those without a callback send the
     * request and close the response unread.
     */
    public void sendPost(String url, Map<Object,Object> params, NetCallback callback) {
        sendPost(url, params, null, callback);
    }

    public void sendPost(String url, Map<Object,Object> params){
        sendPost(url, params, null, null);
    }

    public void sendJson(String url, Map<Object,Object> params, NetCallback callback){
        sendJson(url, params, null, callback);
    }

    public void sendJson(String url, Map<Object,Object> params){
        sendJson(url, params, null, null);
    }

    public void sendJson(String url, String params, NetCallback callback){
        sendJson(url, params, null, callback);
    }

    public void sendJson(String url, String json){
        sendJson(url, json, null, null);
    }

    /**
     * Sends params as a URL-encoded form body.
     */
    public void sendPost(String url, Map<Object,Object> params, Class<?> cls, NetCallback callback) {
        post(url, buildParamBody(params), cls, callback);
    }

    /**
     * Serializes the map to JSON with JsonUtils before posting.
     */
    public void sendJson(String url, Map<Object,Object> params, Class<?> cls, NetCallback callback){
        post(url, buildJsonBody(params), cls, callback);
    }

    /**
     * Posts the string as it is under a JSON content type, without checking that it parses.
     */
    public void sendJson(String url, String params, Class<?> cls, NetCallback callback) {
        post(url, buildJsonBody(params), cls, callback);
    }

    /**
     * The query string starts with "?", so url is expected to carry no query of its own.
     */
    public void sendGet(String url, Map<Object,Object> params, Class<?> cls, NetCallback callback){
        get(url + buildKeyValue(params), cls, callback);
    }


    /**
     * Enqueues the request and returns at once; transport failures such as timeouts go to onError,
     * while any HTTP status, error codes included, takes the onResponse path.
     */
    private void post(String url, RequestBody body, Class<?> cls, NetCallback callback) {
        Request request = new Request.Builder().url(url).headers(headers).post(body).build();
        client.newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                if (callback != null) {
                    callback.onError(e);
                }
            }

            @SuppressLint("CheckResult")
            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                if (callback != null) {
                    ResponseBody responseBody = response.body();
                    if (responseBody != null) {
                        // string() reads the whole body into memory and closes it, so this path
                        // needs no separate close.
                        Object data = responseBody.string();
                        // When conversion gives null the raw string is kept, so onSuccess may
                        // receive either a String or an instance of cls.
                        if (cls != null) {
                            Object object = JsonUtils.toObject((String) data, cls);
                            if (object != null) {
                                data = object;
                            }
                        }
                        // Runs on the OkHttp worker thread, before onUpdate.
                        callback.onSuccess(data);

                        // Delivers the same data again on the Android main thread, so UI work
                        // belongs in onUpdate.
                        Single.just(data).observeOn(AndroidSchedulers.mainThread()).subscribe(
                                callback::onUpdate
                        );
                    }
                } else {
                    // With no callback the body is never read, so the response is closed here to
                    // release the connection.
                    response.close();
                }
            }
        });
    }

    /**
     * Same flow as post, but a GET without a body, so parameters must already be in the url.
     */
    private void get(String url, Class<?> cls, NetCallback callback){
        Request request = new Request.Builder().url(url).headers(headers).get().build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                if (callback != null) {
                    callback.onError(e);
                }
            }

            @Override
            @SuppressLint("CheckResult")
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                if (callback != null) {
                    ResponseBody body = response.body();
                    if (body != null) {
                        Object data = body.string();
                        if (cls != null) {
                            Object object = JsonUtils.toObject((String) data, cls);
                            if (object != null) {
                                data = object;
                            }
                        }
                        callback.onSuccess(data);

                        Single.just(data).observeOn(AndroidSchedulers.mainThread()).subscribe(
                                callback::onUpdate
                        );
                    }
                } else {
                    response.close();
                }
            }
        });
    }

    /**
     * The manager supplies its own URL and headers in place of the shared ones and receives both
     * errors and the response; setCall runs before upload, so the call is stored before the
     * response is handled.
     */
    public void upload(UploadManager manager) {
        Request request = new Request.Builder().url(manager.getUrl()).headers(manager.getHeaders())
                .post(buildFileBody(manager.getFiles())).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                manager.error(e);
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                manager.setCall(call);
                manager.upload(response);
            }
        });
    }

    /**
     * Mirrors upload with a GET built from the manager's URL and headers.
     */
    public void download(DownloadManager manager){
        Request request = new Request.Builder().url(manager.getUrl()).headers(manager.getHeaders())
                .get().build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                manager.error(e);
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                manager.setCall(call);
                manager.download(response);
            }
        });
    }

    /**
     * Example: {a=1, b=x y} gives "?a=1&b=x%20y"; keys and values go through String.valueOf and
     * Uri.encode, pair order follows the map's iteration order, and a null or empty map gives an
     * empty string.
     */
    private String buildKeyValue(Map<Object, Object> params) {
        StringBuilder builder = new StringBuilder();
        if (params != null && params.size() != 0) {
            builder.append("?");
            for (Map.Entry<Object, Object> entry : params.entrySet()) {
                builder.append(Uri.encode(String.valueOf(entry.getKey()))).append("=")
                        .append(Uri.encode(String.valueOf(entry.getValue()))).append("&");
            }
            if (builder.length() != 0) {
                // Drops the "&" left after the last pair.
                builder.deleteCharAt(builder.length() - 1);
            }
        }
        return builder.toString();
    }

    private RequestBody buildFileBody(Map<Object,Object> files){
        MultipartBody.Builder builder = new MultipartBody.Builder();
        if (files != null && files.size() != 0){
            for (Map.Entry<Object, Object> entry : files.entrySet()) {
                // File values become file parts named after the file with no media type; any other
                // value is cast to String as a plain field.
                if (entry.getValue() instanceof File){
                    File file = (File) entry.getValue();
                    builder.addFormDataPart((String) entry.getKey(), file.getName(),
                            RequestBody.create(null, file));
                } else {
                    builder.addFormDataPart((String) entry.getKey(), (String) entry.getValue());
                }
            }
        }

        // Gives the body the multipart/form-data content type.
        builder.setType(MultipartBody.FORM);
        return builder.build();
    }

    private RequestBody buildParamBody(Map<Object, Object> params) {
        FormBody.Builder builder = new FormBody.Builder();
        if (params != null && params.size() != 0) {
            for (Map.Entry<Object, Object> entry : params.entrySet()) {
                // Keys and values are cast, so params must hold strings; a null or empty map posts
                // an empty form.
                builder.add((String) entry.getKey(), (String) entry.getValue());
            }
        }
        return builder.build();
    }

    private RequestBody buildJsonBody(Map<Object,Object> params){
        // Declares UTF-8 JSON as the content type.
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                JsonUtils.toJson(params));
    }

    private RequestBody buildJsonBody(String params){
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                params);
    }
}
