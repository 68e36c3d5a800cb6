/*
 * Fetches one page of application-audio records for a task and hands either the parsed
 * ApplicationAudioBean or an error message to a SetCallBack. GetData builds a query map, reads the
 * stored authorization value and passes both to ApiMethod.ApplicationAudio, and the observer's
 * onNext and onError are relayed one-to-one to the callback.
 */
package com.ixmerex.deersound.mvp.recordingaudioenlist.model;

import android.content.Context;

import com.google.gson.Gson;
import com.ixmerex.deersound.bean.ApplicationAudioBean;
import com.ixmerex.deersound.net.ApiMethod;
import com.ixmerex.deersound.net.MyObserver;
import com.ixmerex.deersound.net.ObserverOnNextListener;
import com.ixmerex.deersound.utils.SPUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class RecordingAudioEnlistModel {
    /**
     * Serializes the map with mapToJson and wraps it as a JSON request body with a UTF-8 charset.
     */
    public RequestBody getRequestBody(HashMap<String, String> paramMap) {
        String route = mapToJson(paramMap);
        MediaType MEDIA_TYPE_MARKDOWN = MediaType.parse("application/json;charset=utf-8");
        return RequestBody.create(MEDIA_TYPE_MARKDOWN, route);
    }

    public static <T> String mapToJson(Map<String, T> map) {
        Gson gson = new Gson();
        return gson.toJson(map);
    }

    public void GetData(String task_id,String page,String perPage, Context mContext,final SetCallBack callBack) {
        ObserverOnNextListener<ApplicationAudioBean> MyObserverOnListener = new ObserverOnNextListener<ApplicationAudioBean>() {
            @Override
            public void onNext(ApplicationAudioBean bean) {
                callBack.CallBackSuccess(bean);
            }

            @Override
            public void onError(String msg) {
                callBack.CallBackFailer(msg);
            }
        };
        HashMap<String, String> paramMap = new HashMap<>();
        // Results are always requested newest first, with order DESC on createTime; only page,
        // perPage and task_id vary between calls.
        paramMap.put("order", "DESC");
        paramMap.put("page", page);
        paramMap.put("perPage", perPage);
        paramMap.put("sort", "createTime");
        paramMap.put("task_id", task_id);
        // String concatenation turns whatever value is stored under authorization into a String,
        // so no cast is needed.
        String userId = "" + SPUtils.get("authorization", "");
        ApiMethod.ApplicationAudio(new MyObserver<>(mContext, MyObserverOnListener), userId, paramMap);
    }

    public interface SetCallBack {
        void CallBackSuccess(ApplicationAudioBean bean);

        void CallBackFailer(String msg);
    }

}
