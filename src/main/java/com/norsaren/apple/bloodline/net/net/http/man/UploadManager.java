/*
 * Holds the settings for one upload, namely the URL, headers, a map of parts and the current call,
 * and reports errors and state to a FileCallback. The getters expose these settings, including the
 * callback, and begin hands the whole object to HttpsClient.upload.
 */
package com.norsaren.apple.bloodline.net.net.http.man;

import android.annotation.SuppressLint;

import com.norsaren.apple.bloodline.net.net.callback.FileCallback;
import com.norsaren.apple.bloodline.net.net.http.HttpsClient;
import com.norsaren.apple.bloodline.net.net.state.State;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.Response;

import rx.Single;
import rx.android.schedulers.AndroidSchedulers;

public class UploadManager {

    private Call call;
    private FileCallback callback;
    private Map<Object, Object> files;
    private String url;
    private Headers headers = new Headers.Builder().build();

    private void begin() {
        HttpsClient.instance().upload(this);
    }

    /**
     * Reports the exception first; the ERROR state follows later on the main thread, and both are
     * skipped without a callback.
     */
    public void error(Exception e) {
        if (callback != null) {
            callback.onError(e);
            updateState(State.ERROR);
        }
    }

    @SuppressLint("CheckResult")
    private void updateState(final State state) {
        if (callback != null) {
            Single.just(state).observeOn(AndroidSchedulers.mainThread()).subscribe(callback::onState);
        }
    }

    public void setCall(Call call) {
        this.call = call;
    }

    public void setCallback(FileCallback callback) {
        this.callback = callback;
    }

    /**
     * Creates the map on first use; a repeated key replaces its earlier value, and keys follow
     * HashMap equality.
     */
    public void add(Object key, Object value) {
        if (files == null) {
            files = new HashMap<>();
        }
        files.put(key, value);
    }

    /**
     * Replaces any map built by add, so entries added before this call are lost.
     */
    public void setFiles(Map<Object, Object> files) {
        this.files = files;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setHeaders(Headers headers) {
        this.headers = headers;
    }

    public FileCallback getCallback() {
        return callback;
    }

    public Map<Object, Object> getFiles() {
        return files;
    }

    public String getUrl() {
        return url;
    }

    public Headers getHeaders() {
        return headers;
    }

    public void upload(Response response) {
    }
}
