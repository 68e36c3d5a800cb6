/*
 * Requests a paged list of NORMAL-type records, newest first by createTime, through
 * ApiMethod.GetMineVoice with the stored authorization value. The caller's callback is wrapped in
 * an ObserverOnNextListener inside a MyObserver, so the MineSyPayBean or error message arrives
 * asynchronously.
 */
package com.ixmerex.deersound.mvp.payrecordedfragment.model;

import android.content.Context;

import com.ixmerex.deersound.bean.MineSyPayBean;
import com.ixmerex.deersound.net.ApiMethod;
import com.ixmerex.deersound.net.MyObserver;
import com.ixmerex.deersound.net.ObserverOnNextListener;
import com.ixmerex.deersound.utils.SPUtils;

import java.util.HashMap;

public class PayRecordedModel {
    public interface SetCallBack {
        void GetMineVoiceSuccess(MineSyPayBean bean);

        void GetMineVoiceFailer(String msg);
    }

    /**
     * Unlike the other models, both page and perpage come from the caller and are sent exactly as
     * given.
     */
    public void GetData(Context context, String page, String perpage, SetCallBack callBack) {
        ObserverOnNextListener listener = new ObserverOnNextListener<MineSyPayBean>() {
            @Override
            public void onNext(MineSyPayBean bean) {
                callBack.GetMineVoiceSuccess(bean);
            }

            @Override
            public void onError(String msg) {
                callBack.GetMineVoiceFailer(msg);
            }

        };
        HashMap<String, String> stringStringHashMap = new HashMap<>();
        stringStringHashMap.put("order", "DESC");
        stringStringHashMap.put("page", page);
        stringStringHashMap.put("perPage", perpage);
        stringStringHashMap.put("sort", "createTime");
        // The fixed "NORMAL" type narrows the records returned.
        stringStringHashMap.put("type", "NORMAL");
        String authorization = (String) SPUtils.get("authorization", "");

        ApiMethod.GetMineVoice(new MyObserver(context, listener),
                authorization, stringStringHashMap
        );
    }
}
