/*
 * Loads one page of HaveInHandBean data for a given id and reports it through SetCallBack together
 * with a caller-supplied position. GetData builds a query map, reads the saved authorization value
 * and calls ApiMethod.GetHaveInHand. Its listener captures position so the success callback can
 * hand it back alongside the result. The helpers serialize a map into a JSON request body.
 */
package com.ixmerex.deersound.mvp.offerrewardminefragment.model;

import android.content.Context;

import com.google.gson.Gson;
import com.ixmerex.deersound.bean.HaveInHandBean;
import com.ixmerex.deersound.net.ApiMethod;
import com.ixmerex.deersound.net.MyObserver;
import com.ixmerex.deersound.net.ObserverOnNextListener;
import com.ixmerex.deersound.utils.DateUtils;
import com.ixmerex.deersound.utils.SPUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class OfferRewardMineModel {

    public RequestBody getRequestBody(HashMap<String, String> map) {
        String jsonData = mapToJson(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), jsonData);
        return body;
    }
    public static <T> String mapToJson(Map<String,T> map){
        String string = new Gson().toJson(map);
        return string;
    }

    /**
     * position is never sent in the query; it only travels through the listener closure, so
     * calling with position 3 yields GetHaveInHandSuccess(bean, 3).
     */
    public void GetData(Context content , String page,String id,int position, OfferRewardMineModel.SetCallBack setCallBack){
        ObserverOnNextListener observerOnNextListener = new ObserverOnNextListener<HaveInHandBean>() {
            @Override
            public void onNext(HaveInHandBean home) {
                setCallBack.GetHaveInHandSuccess(home,position);
            }

            @Override
            public void onError(String error) {
                setCallBack.GetHaveInHandFailer(error);
            }
        };
        // Page size is fixed at 10 and status at PUBLISHED, with DESC order on createTime. A
        // createTime entry is filled from DateUtils.GetTimes() when the request is built, while
        // page and id come from the caller.
        HashMap map=new HashMap();
        map.put("order","DESC");
        map.put("createTime",DateUtils.GetTimes());
        map.put("page",page);
        map.put("perPage","10");
        map.put("sort","createTime");
        map.put("id",id);
        map.put("status","PUBLISHED");
        // The stored authorization must be a String, otherwise this cast throws.
        String authorization = (String) SPUtils.get("authorization", "");
        ApiMethod.GetHaveInHand(new MyObserver(content, observerOnNextListener),authorization,map);
    }

    public interface SetCallBack {
        void GetHaveInHandSuccess(HaveInHandBean group,int position);
        void GetHaveInHandFailer(String error);
    }

}
