/*
 * Fetches one page of OfferaRewardBean data using the saved authorization value and reports the
 * outcome through SetCallBack. MinePayVoice builds a query map whose paging comes from the caller
 * and whose ordering and type are fixed. It hands the map, with a MyObserver wrapping its
 * listener, to ApiMethod.GetMineWaredVoice; the listener forwards the bean or the error string.
 * The helpers turn a map into a JSON request body.
 */
package com.ixmerex.deersound.mvp.offerarewardfragment.model;

import android.content.Context;

import com.google.gson.Gson;
import com.ixmerex.deersound.bean.OfferaRewardBean;
import com.ixmerex.deersound.net.ApiMethod;
import com.ixmerex.deersound.net.MyObserver;
import com.ixmerex.deersound.net.ObserverOnNextListener;
import com.ixmerex.deersound.utils.SPUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class OfferaRewardModel {


    /**
     * Serializes the map with mapToJson and wraps the JSON text as a UTF-8 JSON request body.
     */
    public RequestBody getRequestBody(HashMap<String, String> map) {
        String jsonData = mapToJson(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), jsonData);
        return body;
    }
    public static <T> String mapToJson(Map<String,T> map){
        String string = new Gson().toJson(map);
        return string;
    }

    public void MinePayVoice(Context content , String page,String perPage, SetCallBack setCallBack){
        ObserverOnNextListener observerOnNextListener = new ObserverOnNextListener<OfferaRewardBean>() {
            @Override
            public void onNext(OfferaRewardBean home) {
                setCallBack.MinePayVoiceSuccess(home);
            }

            @Override
            public void onError(String error) {
                setCallBack.MinePayVoiceFailer(error);
            }
        };
        // Only page and perPage vary between calls; e.g. page 2 with perPage 20 asks for that page
        // of 20, sorted by createTime in DESC order with type ORDER.
        HashMap map=new HashMap();
        map.put("order","DESC");
        map.put("page",page);
        map.put("perPage",perPage);
        map.put("sort","createTime");
        map.put("type","ORDER");
        // The stored authorization must be a String, otherwise this cast throws.
        String authorization = (String) SPUtils.get("authorization", "");
        ApiMethod.GetMineWaredVoice(new MyObserver(content, observerOnNextListener),authorization,map);
    }

    public interface SetCallBack {
        void MinePayVoiceSuccess(OfferaRewardBean home);
        void MinePayVoiceFailer(String error);
    }

}
