/*
 * Downloads a URL through one shared OkHttp client into a file under the cache's "download"
 * folder, reporting through a DownloadListener. The request is built and onStart is called on the
 * caller's thread. The body is then streamed to disk inside OkHttp's callback. onProgress fires
 * only when the whole-number percent changes, and the download ends in onFinish or onFailure.
 */
package com.norsaren.apple.bloodline.shared.Logimag;

import android.net.Uri;

import com.norsaren.apple.bloodline.App;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads a file into the app's cache folder "download", reporting progress in percent.
 */
public class DownloadUtil {

    /**
     * Every download goes through this one client, so all of them share its connection pool and
     * threads.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    public void downloadFile(String url, final DownloadListener listener) {
        Request request;
        // Request.Builder.url throws on a malformed URL or an unsupported scheme, and that is
        // reported as a failure before onStart.
        try {
            request = new Request.Builder().url(url).build();
        } catch (RuntimeException e) {
            listener.onFailure("资源错误！");
            return;
        }
        // The file takes the URL's last path segment as its name, e.g. ".../files/a.apk" gives
        // "a.apk". With no segment, the name is "file_" plus the URL's hash in hex.
        String name = Uri.parse(url).getLastPathSegment();
        final File file = new File(new File(App.getContext().getCacheDir(), "download"),
                name == null || name.isEmpty() ? "file_" + Integer.toHexString(url.hashCode()) : name);
        listener.onStart();
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // getMessage can be null, and String.valueOf then passes the text "null".
                listener.onFailure(String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) {
                ResponseBody body = response.body();
                // A non-2xx status or a missing body closes the response and reports a failure.
                if (!response.isSuccessful() || body == null) {
                    response.close();
                    listener.onFailure("资源错误！");
                    return;
                }
                // contentLength is -1 when the server sends no length, and then no progress is
                // reported.
                long total = body.contentLength();
                File dir = file.getParentFile();
                if (!dir.exists() && !dir.mkdirs()) {
                    response.close();
                    listener.onFailure("无法创建文件");
                    return;
                }
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    long done = 0;
                    int lastPercent = -1;
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                        done += len;
                        if (total > 0) {
                            // Long math keeps done*100 from overflowing int. Example: with a total
                            // of 200000, done 8192 gives 4 and done 16384 gives 8.
                            int percent = (int) (done * 100 / total);
                            if (percent != lastPercent) {
                                lastPercent = percent;
                                listener.onProgress(percent);
                            }
                        }
                    }
                } catch (IOException e) {
                    // The partly written file is deleted so no incomplete copy remains under that
                    // name.
                    file.delete();
                    listener.onFailure(String.valueOf(e.getMessage()));
                    return;
                } finally {
                    response.close();
                }
                // This runs only after both streams and the response have been closed.
                listener.onFinish(file.getAbsolutePath());
            }
        });
    }
}
