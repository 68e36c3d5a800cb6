/*
 * Requests the in-progress list from ApiMethod.GetHaveInHand and reports the HaveInHandBean or
 * error message through a GetHaveInHand callback. The listener is wrapped in a MyObserver built
 * with the caller's Context, and the stored authorization value is sent alongside the query map.
 */
package com.ixmerex.deersound.mvp.haveinhandfragment.model;

import android.content.Context;

import com.ixmerex.deersound.bean.HaveInHandBean;
import com.ixmerex.deersound.net.ApiMethod;
import com.ixmerex.deersound.net.MyObserver;
import com.ixmerex.deersound.net.ObserverOnNextListener;
import com.ixmerex.deersound.utils.SPUtils;

import java.util.HashMap;

public class HaveInHandModel {

    public void GetData(Context context, final GetHaveInHand getHaveInHand) {
        ObserverOnNextListener listener = new ObserverOnNextListener<HaveInHandBean>() {
            @Override
            public void onNext(HaveInHandBean data) {
                getHaveInHand.HaveInHandSuccess(data);
            }

            @Override
            public void onError(String msg) {
                getHaveInHand.HaveInHandFailer(msg);
            }
        };
        // Page 1 of 10 entries sorted by createTime descending, plus status ING to restrict which
        // entries are returned.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("order", "DESC");
        map.put("page", "1");
        map.put("perPage", "10");
        map.put("sort", "createTime");
        map.put("status", "ING");
        String authorization = (String) SPUtils.get("authorization", "");
        ApiMethod.GetHaveInHand(new MyObserver<HaveInHandBean>(context, listener), authorization, map);
    }

    public interface GetHaveInHand {
        void HaveInHandSuccess(HaveInHandBean haveinhandbean);

        void HaveInHandFailer(String error);
    }
}
