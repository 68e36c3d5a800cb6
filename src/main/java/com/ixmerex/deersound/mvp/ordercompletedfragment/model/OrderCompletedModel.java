/*
 * Requests the first page of orders whose status is FINISHED, ten per page, newest first by
 * createTime, through ApiMethod.GetHaveInHand with the stored authorization value. The caller's
 * callback is wrapped in an ObserverOnNextListener inside a MyObserver, so the HaveInHandBean or
 * error message comes back asynchronously. The helper pair above turns a map into a JSON request
 * body with a UTF-8 media type.
 */
package com.ixmerex.deersound.mvp.ordercompletedfragment.model;

import android.content.Context;

import com.google.gson.Gson;
import com.ixmerex.deersound.bean.HaveInHandBean;
import com.ixmerex.deersound.net.ApiMethod;
import com.ixmerex.deersound.net.MyObserver;
import com.ixmerex.deersound.net.ObserverOnNextListener;
import com.ixmerex.deersound.utils.SPUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class OrderCompletedModel {
    //参数转requestBody的方法
    public RequestBody getRequestBody(HashMap<String, String> params) {
        String jsonStr = mapToJson(params);
        return RequestBody.create(MediaType.parse("application/json;charset=utf-8"),
                jsonStr);
    }

    //把HashMap解析成json字符串
    public static <T> String mapToJson(Map<String, T> map) {
        return new Gson().toJson(map);
    }

    public interface SetCallBack {
        void GetHaveInHandSuccess(HaveInHandBean bean);

        void GetHaveInHandFailer(String msg);
    }

    /**
     * Takes no paging arguments: page is fixed at "1" and perPage at "10", so at most the first
     * ten finished orders can be asked for through this method.
     */
    public void GetData(Context context, SetCallBack callBack) {
        ObserverOnNextListener listener = new ObserverOnNextListener<HaveInHandBean>() {
            @Override
            public void onNext(HaveInHandBean bean) {
                callBack.GetHaveInHandSuccess(bean);
            }

            @Override
            public void onError(String msg) {
                callBack.GetHaveInHandFailer(msg);
            }
        };
        HashMap<String, String> stringStringHashMap = new HashMap<>();
        stringStringHashMap.put("order", "DESC");
        stringStringHashMap.put("page", "1");
        stringStringHashMap.put("perPage", "10");
        stringStringHashMap.put("sort", "createTime");
        // The status filter is what keeps this request to completed orders, although the endpoint
        // and bean are the ones named for in-progress orders.
        stringStringHashMap.put("status", "FINISHED");
        // Read fresh on each call with an empty-string default.
        String authorization = (String) SPUtils.get("authorization", "");

        ApiMethod.GetHaveInHand(new MyObserver(context, listener),
                authorization, stringStringHashMap
        );
    }

}
