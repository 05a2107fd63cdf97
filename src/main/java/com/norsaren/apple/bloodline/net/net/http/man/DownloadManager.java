/*
 * Downloads one URL to a local file with pause, resume and cancel, reporting state and progress to
 * a FileCallback. start() and resume() set the headers and pass this object to
 * HttpsClient.download. download(Response) then resolves the path, and saveFile streams the body
 * to disk, checking the pause and cancel flags on every 2 KB chunk. isDone settles each stop as
 * paused, cancelled or finished, and resume reuses downloadSize as its offset.
 */
package com.norsaren.apple.bloodline.net.net.http.man;

import android.annotation.SuppressLint;

import com.norsaren.apple.bloodline.net.net.callback.FileCallback;
import com.norsaren.apple.bloodline.net.net.empty.SpeedEmpty;
import com.norsaren.apple.bloodline.net.net.http.HttpsClient;
import com.norsaren.apple.bloodline.net.net.state.State;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.Response;
import okhttp3.ResponseBody;

import rx.Single;
import rx.android.schedulers.AndroidSchedulers;

public class DownloadManager {

    /**
     * Bytes held on disk, kept across a pause as the resume offset.
     */
    private long downloadSize;
    /**
     * Whole-file size: the body length plus bytes already held, or below downloadSize when the
     * length is unknown (-1).
     */
    private long contentSize;

    /**
     * volatile so the copy loop sees a pause or cancel set from another thread.
     */
    private volatile boolean isPause = false;  //暂停
    private volatile boolean isCancel = false;  //取消
    /**
     * Set by isDone on pause; it gates resume() and makes saveFile append instead of overwrite.
     */
    private boolean canNext = false;  //能否继续下载
    /**
     * cancel() is ignored until begin has set this.
     */
    private boolean isStart = false;  //开始下载

    private String url; //请求网址
    private String savePath; //保存路径
    private String fileName; //文件名称
    private String fullPath; //保存路径 + 文件名称
    private Headers headers = new Headers.Builder().build(); //请求头

    private Call call; // 当前请求
    private FileCallback callback;

    public void setCallback(FileCallback callback) {
        this.callback = callback;
    }

    public void setCall(Call call) {
        this.call = call;
    }

    /**
     * Clears old flags so a previous pause or cancel cannot stop the new transfer; reset() may
     * have left headers null.
     */
    private void begin() {
        isPause = false;
        isCancel = false;
        isStart = true;
        if (headers == null) {
            headers = new Headers.Builder().build();
        }
        HttpsClient.instance().download(this);
    }

    /**
     * 开始下载
     */
    public void start() {
        if (callback != null) {
            updateState(State.WAITING);
            // A fresh start overwrites the file and drops any Range header from an earlier resume.
            canNext = false;
            downloadSize = 0;
            if (headers != null) {
                headers = headers.newBuilder().removeAll("RANGE").build();
            }
            begin();
        }
    }

    /**
     * 取消下载
     */
    public void cancel() {
        if (!isStart) return;
        isCancel = true;
        // A paused transfer has already left the copy loop, so isDone is called here to drop the
        // call and delete the partial file.
        if (isPause) {
            isDone(new File(fullPath));
        }
        if (callback != null) {
            updateState(State.CANCEL);
        }
    }

    /**
     * 暂停下载
     */
    public void pause() {
        if (callback != null) {
            updateState(State.PAUSE);
            isPause = true;
        }
    }

    /**
     * 继续下载
     */
    public void resume() {
        if (!canNext) return;
        if (callback != null) {
            updateState(State.WAITING);
            // Example: with 4096 of 10000 bytes held this sends bytes=4096-10000, and saveFile
            // appends.
            Headers headers = this.headers.newBuilder().set("RANGE", "bytes=" + downloadSize + "-" + contentSize).build();
            this.headers = headers;
            begin();
        }
    }

    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFullPath(String fullPath) {
        this.fullPath = fullPath;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Headers getHeaders() {
        return headers;
    }

    public void error(Exception e) {
        if (callback != null) {
            callback.onError(e);
            updateState(State.ERROR);
        }
    }

    @SuppressLint("CheckResult")
    private void updateState(final State state) {
        if (callback != null) {
            // Posted to the Android main thread so onState runs there, whatever thread changed the
            // state.
            Single.just(state).observeOn(AndroidSchedulers.mainThread()).subscribe(callback::onState);
        }
    }

    public void download(Response response) {
        if (callback != null) {
            updateState(State.WORKING);
            ResponseBody body = response.body();
            if (body == null) {
                error(new NullPointerException("ResponseBody was null."));
                return;
            }
            contentSize = body.contentLength() + downloadSize;
            //包含具体的路径
            if (fullPath == null || fullPath.length() == 0) {
                // savePath is joined to fileName without a separator, so it must end with one.
                if (savePath == null || savePath.length() == 0) {
                    body.close();
                    error(new NullPointerException("Not set download path."));
                    return;
                }
                if (fileName == null || fileName.length() == 0) {
                    // Falls back to the last URL segment, e.g. .../files/report.pdf gives
                    // report.pdf.
                    fileName = url.substring(url.lastIndexOf("/") + 1);
                }
                fullPath = savePath + fileName;
            }
            checkDirectory();
            saveFile(body.byteStream());
        }
    }

    @SuppressLint("CheckResult")
    private void saveFile(InputStream is) {
        File file = new File(fullPath);
        OutputStream os = null;
        try {
            os = new FileOutputStream(file, canNext);// 断点续传，追加文件
            byte[] buffer = new byte[2048];
            int len = 0;
            SpeedEmpty empty = new SpeedEmpty();
            // A body without a known length leaves contentSize below downloadSize.
            boolean sizeKnown = contentSize >= downloadSize;
            // Progress is in KB: 1048576 bytes gives max 1024, and 524288 written gives done 512
            // and value 50.
            empty.setMax((int) (contentSize / 1024));
            while ((len = is.read(buffer)) != -1 && (!isPause) && (!isCancel)) {
                os.write(buffer, 0, len);
                downloadSize += len;
                empty.setDone((int) (downloadSize / 1024));
                if (sizeKnown) {
                    empty.setValue((int) ((downloadSize * 1.0f / contentSize) * 100));
                }
                Single.just(empty).observeOn(AndroidSchedulers.mainThread()).subscribe(callback::onProcess);
            }
            // A fully read body of unknown length takes its written size as the total, so isDone
            // can report success.
            if (!sizeKnown && len == -1) {
                contentSize = downloadSize;
            }
            os.flush();
        } catch (IOException e) {
            error(e);
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Runs on every exit, including errors, so each stop is settled in isDone.
            isDone(file);
        }
    }

    @SuppressLint("CheckResult")
    private void isDone(File file) {
        if (isPause) {
            canNext = true;
            if (call != null) {
                call.cancel();
            }
        }
        // Cancel clears the resume state, deletes the partial file and posts an empty SpeedEmpty,
        // but only when a call was set.
        if (isCancel) {
            canNext = false;
            if (call != null) {
                call.cancel();
                reset();
                if (file.exists() && file.delete()) {
                    SpeedEmpty empty = new SpeedEmpty();
                    Single.just(empty).observeOn(AndroidSchedulers.mainThread()).subscribe(callback::onProcess);
                }
            }
        }
        // Success needs the written bytes to equal the expected total.
        if (downloadSize == contentSize) {
            updateState(State.SUCCESS);
            callback.onSuccess(fullPath);
            Single.just(fullPath).observeOn(AndroidSchedulers.mainThread()).subscribe(callback::onUpdate);
            reset();
        }
    }

    /**
     * begin rebuilds the null headers before the next request.
     */
    private void reset() {
        downloadSize = 0;
        headers = null;
        isStart = false;
    }

    // 判断文件的父文件夹是否存在
    private void checkDirectory() {
        File file = new File(fullPath);
        File parentFile = file.getParentFile();
        if (parentFile != null && !parentFile.exists()) {
            parentFile.mkdirs();
        }
    }
}
