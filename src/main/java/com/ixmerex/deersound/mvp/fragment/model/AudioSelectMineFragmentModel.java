/*
 * Fetches the records returned by ApiMethod.GetMineWaredVoice as an OfferaRewardBean and downloads
 * a video file, reporting each outcome through a caller-supplied callback interface.
 * GetMinePayVoice builds fixed paging parameters, reads the stored authorization value and hands
 * ApiMethod a MyObserver wrapping an ObserverOnNextListener, whose onNext and onError are
 * forwarded to SetMinePayVoice. DownLoadingVideo forwards DownloadUtil's finish and failure events
 * to a DownLoadingVideo callback. Two helpers turn a string map into a form-encoded request body
 * or into a JSON string.
 */
package com.ixmerex.deersound.mvp.fragment.model;

import android.content.Context;

import com.google.gson.Gson;
import com.ixmerex.deersound.bean.OfferaRewardBean;
import com.ixmerex.deersound.listener.DownloadListener;
import com.ixmerex.deersound.net.ApiMethod;
import com.ixmerex.deersound.net.MyObserver;
import com.ixmerex.deersound.net.ObserverOnNextListener;
import com.ixmerex.deersound.utils.SPUtils;
import com.ixmerex.deersound.utils.downloading.DownloadUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class AudioSelectMineFragmentModel {

    public void GetMinePayVoice(Context context, final SetMinePayVoice setMinePayVoice) {
        ObserverOnNextListener listener = new ObserverOnNextListener<OfferaRewardBean>() {
            @Override
            public void onNext(OfferaRewardBean data) {
                setMinePayVoice.MinePayVoiceSuccess(data);
            }

            @Override
            public void onError(String msg) {
                setMinePayVoice.MinePayVoiceFailer(msg);
            }
        };
        // Requests page 1 with 10 entries, newest first: sorted by createTime in DESC order.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("order", "DESC");
        map.put("page", "1");
        map.put("perPage", "10");
        map.put("sort", "createTime");
        // The token comes from SPUtils under the key authorization, falling back to an empty
        // string when none is stored; it is passed to ApiMethod separately from the query map.
        String authorization = (String) SPUtils.get("authorization", "");
        ApiMethod.GetMineWaredVoice(new MyObserver<OfferaRewardBean>(context, listener), authorization, map);
    }

    public interface SetMinePayVoice {
        void MinePayVoiceSuccess(OfferaRewardBean offerarewardbean);

        void MinePayVoiceFailer(String error);
    }


    /**
     * Joins every entry as key=value separated by &, in the HashMap's iteration order, with keys
     * and values appended exactly as given and no escaping. For {page=1, perPage=10} the body is
     * page=1&perPage=10 or perPage=10&page=1. A null or empty map yields an empty body.
     */
    public RequestBody getRequestBody(HashMap<String, String> map) {
        StringBuilder builder = new StringBuilder();
        if (map != null && map.size() > 0) {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                String key;
                String value;
                key = entry.getKey();
                value = entry.getValue();
                builder.append(key).append("").append("=").append(value).append("");
                builder.append("&");
            }
        }

        // drop the trailing "&"
        String body = builder.length() > 0 ? builder.substring(0, builder.length() - 1) : "";
        return RequestBody.create(MediaType.parse("application/x-www-form-urlencoded; charset=utf-8"), body);
    }

    /**
     * Map转json字符串
     *
     * @param map map集合
     * @return json字符串
     */
    public static <T> String mapToJson(Map<String, T> map) {
        // Gson writes the map as a JSON object with one member per entry; a map of page to "1"
        // becomes {"page":"1"}.
        Gson gson = new Gson();
        String json = gson.toJson(map);
        return json;
    }

    /**
     * Only video_id reaches DownloadUtil; details is not used by the download. Both are echoed
     * back in the success callback so the receiver can tell which item finished.
     */
    public void DownLoadingVideo(final String details, final int video_id, String videoUrl, final DownLoadingVideo downLoadingVideo) {
        DownloadUtil download = new DownloadUtil();
        download.downloadFile(videoUrl, video_id, new DownloadListener() {

            // Start and progress events are ignored; only finish and failure reach the caller.
            @Override
            public void onStart() {
            }

            @Override
            public void onFinish(String path) {
                downLoadingVideo.DownLoadingVideoSuccess(path, details, video_id);
            }

            @Override
            public void onProgress(int progress) {

            }

            @Override
            public void onFailure(String err) {
                downLoadingVideo.DownLoadingVideoError(err);
            }
        });
    }

    public interface DownLoadingVideo {
        void DownLoadingVideoSuccess(String path, String details, int video_id);

        void DownLoadingVideoError(String error);
    }
}
