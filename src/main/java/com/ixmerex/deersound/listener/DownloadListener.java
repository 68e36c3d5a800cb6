/*
 * Callbacks for a download's start, progress, finished file path and failure message.
 */
package com.ixmerex.deersound.listener;

public interface DownloadListener {
    void onProgress(int progress);

    void onFinish(String path);

    void onFailure(String msg);

    void onStart();
}
