package com.norsaren.apple.bloodline.shared.Logimag;

/**
 * Callbacks of DownloadUtil; all but onStart arrive on a background thread.
 */
public interface DownloadListener {
    void onStart();

    /** @param currentLength percent downloaded, 0 to 100 */
    void onProgress(int currentLength);

    void onFinish(String localPath);

    void onFailure(String erroInfo);
}
