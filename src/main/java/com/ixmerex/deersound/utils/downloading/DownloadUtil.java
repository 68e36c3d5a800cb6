/*
 * Downloads one file by URL into external storage as videoId.mp3 and reports start, progress,
 * finish and failure. DownLoadFile wraps the caller's listener so every callback is posted to the
 * main thread, then runs Download on a new thread. Download builds a Retrofit client, executes the
 * request synchronously, and streams the body to disk in 8 KB chunks.
 */
package com.ixmerex.deersound.utils.downloading;

import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.ixmerex.deersound.listener.DownloadListener;
import com.ixmerex.deersound.net.ApiInterface;
import com.ixmerex.deersound.net.ApiServiseNet;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 下载音频到 /com.ixmerex.deersound/startaudio/&lt;id&gt;.mp3，在子线程下载，回调在主线程
 */
public class DownloadUtil {
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Absolute folder under the external storage root. Files are named by videoId, so a later
     * download of the same id overwrites the earlier file.
     */
    private final String PATH_CHALLENGE_VIDEO = Environment.getExternalStorageDirectory() + "/com.ixmerex.deersound/startaudio";

    public void DownLoadFile(final String url, final int videoId, final DownloadListener downloadListener) {
        // Each callback is re-posted through the main-looper handler, so the caller's listener
        // runs on the UI thread in the order the worker called it.
        final DownloadListener onMain = new DownloadListener() {
            @Override
            public void onProgress(final int progress) {
                handler.post(() -> downloadListener.onProgress(progress));
            }

            @Override
            public void onFinish(final String path) {
                handler.post(() -> downloadListener.onFinish(path));
            }

            @Override
            public void onFailure(final String msg) {
                handler.post(() -> downloadListener.onFailure(msg));
            }

            @Override
            public void onStart() {
                handler.post(downloadListener::onStart);
            }
        };
        new Thread(new Runnable() {
            @Override
            public void run() {
                Download(url, videoId, onMain);
            }
        }).start();
    }

    /**
     * Lower-case alias with identical behaviour.
     */
    public void downloadFile(String url, int videoId, DownloadListener downloadListener) {
        DownLoadFile(url, videoId, downloadListener);
    }

    private void Download(String url, int videoId, DownloadListener downloadListener) {
        downloadListener.onStart();
        File file = new File(PATH_CHALLENGE_VIDEO, videoId + ".mp3");
        try {
            // A fresh Retrofit instance is built per download. The trailing slash is appended
            // because Retrofit rejects a base URL that does not end in one.
            ApiInterface apiInterface = new Retrofit.Builder()
                    .baseUrl(ApiServiseNet.GetApiNet() + "/")
                    .build()
                    .create(ApiInterface.class);
            // execute is synchronous, which is why Download runs only on the worker thread.
            Response<ResponseBody> response = apiInterface.downloadFile(url).execute();
            ResponseBody body = response.body();
            // A non-2xx reply or an empty body reports failure with the HTTP code. No file is
            // written, because the output stream is opened only after this check.
            if (!response.isSuccessful() || body == null) {
                downloadListener.onFailure("下载失败 " + response.code());
                return;
            }
            // The result is not checked, so a directory that cannot be made shows up as an
            // exception from FileOutputStream and goes to the catch.
            FileUtils.createOrExistsDir(PATH_CHALLENGE_VIDEO);
            long total = body.contentLength();
            long current = 0;
            byte[] buf = new byte[8192];
            try (InputStream is = body.byteStream(); OutputStream os = new FileOutputStream(file)) {
                int len;
                while ((len = is.read(buf)) != -1) {
                    os.write(buf, 0, len);
                    current += len;
                    // contentLength is -1 when unknown, so progress is skipped then. For example,
                    // 4096 of 8192 bytes gives 50; the long multiply keeps 100*current from
                    // overflowing int.
                    if (total > 0) {
                        downloadListener.onProgress((int) (100 * current / total));
                    }
                }
            }
            downloadListener.onFinish(file.getAbsolutePath());
        } catch (Exception e) {
            // Any network or write exception removes the partial file before failure is reported.
            // e.getMessage() may be null.
            file.delete();
            downloadListener.onFailure(e.getMessage());
        }
    }
}
