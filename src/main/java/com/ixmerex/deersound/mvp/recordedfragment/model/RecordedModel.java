/*
 * Fetches one page of recorded videos. GetData builds the query map and reads the stored
 * authorization value. It then calls ApiMethod.GetRecorded with a MyObserver whose listener
 * forwards the result to the caller's RecordedCallBack. The JSON body helpers are defined here,
 * but GetData passes its map directly.
 */
package com.ixmerex.deersound.mvp.recordedfragment.model;

import android.content.Context;

import com.google.gson.Gson;
import com.ixmerex.deersound.bean.RecordedVideoBean;
import com.ixmerex.deersound.net.ApiMethod;
import com.ixmerex.deersound.net.MyObserver;
import com.ixmerex.deersound.net.ObserverOnNextListener;
import com.ixmerex.deersound.utils.SPUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class RecordedModel {
    public RequestBody getRequestBody(HashMap<String, String> map){
        String json = mapToJson(map);
        return RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);
    }
    public static <T> String mapToJson(Map<String, T> map) {
        Gson gson = new Gson();
        return gson.toJson(map);
    }
    public void GetData(Context context,String page,String perPage,final RecordedCallBack recordedCallBack){
        ObserverOnNextListener<RecordedVideoBean> observerOnNextListener = new ObserverOnNextListener<RecordedVideoBean>() {
            @Override
            public void onNext(RecordedVideoBean data) {
                recordedCallBack.RecordedCallBackSuccess(data);
            }

            @Override
            public void onError(String error) {
                recordedCallBack.RecordedCallBackFailer(error);
            }
        };
        // Every request sorts by createTime in DESC order, so results come newest first. Only page
        // and perPage come from the caller and are passed through unchanged, e.g. page "1" with
        // perPage "10".
        HashMap<String,String> map = new HashMap();
        map.put("order","DESC");
        map.put("page",page);
        map.put("perPage",perPage);
        map.put("sort","createTime");
        // The cast throws ClassCastException if the stored value is not a String.
        String authorization = (String)SPUtils.get("authorization", "");
        ApiMethod.GetRecorded(new MyObserver<RecordedVideoBean>(context,observerOnNextListener),authorization,map);
    }
    /**
     * The success method receives the parsed RecordedVideoBean and the failure method receives the
     * error text from onError.
     */
    public interface RecordedCallBack{
        void RecordedCallBackSuccess(RecordedVideoBean bean);
        void RecordedCallBackFailer(String error);
    }
}
