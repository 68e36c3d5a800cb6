/*
 * Loads the rewards the user has taken whose status is FINISHED. It passes the parsed
 * ReceivedaRewardBean or an error message to a GetReceivedaReward callback.
 */
package com.ixmerex.deersound.mvp.hasendedfragment.model;

import android.content.Context;

import com.ixmerex.deersound.bean.ReceivedaRewardBean;
import com.ixmerex.deersound.net.ApiMethod;
import com.ixmerex.deersound.net.MyObserver;
import com.ixmerex.deersound.net.ObserverOnNextListener;
import com.ixmerex.deersound.utils.SPUtils;

import java.util.HashMap;

/**
 * 已接悬赏：已结束列表
 */
public class HasEndedFragmentModel {

    public void GetReceivedaReward(Context context, final GetReceivedaReward getReceivedaReward) {
        ObserverOnNextListener listener = new ObserverOnNextListener<ReceivedaRewardBean>() {
            @Override
            public void onNext(ReceivedaRewardBean data) {
                getReceivedaReward.ReceivedaRewardSuccess(data);
            }

            @Override
            public void onError(String msg) {
                getReceivedaReward.ReceivedaRewardFailer(msg);
            }
        };
        // Paging is fixed: always the first page of ten, newest first by createTime. Entries
        // beyond the tenth are never requested by this method.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("order", "DESC");
        map.put("page", "1");
        map.put("perPage", "10");
        map.put("sort", "createTime");
        map.put("status", "FINISHED");
        // The stored authorization token goes as a separate argument, not in the map, and
        // MyObserver routes the outcome to the listener above.
        String authorization = (String) SPUtils.get("authorization", "");
        ApiMethod.GetReceivedaReward(new MyObserver<ReceivedaRewardBean>(context, listener), authorization, map);
    }

    public interface GetReceivedaReward {
        void ReceivedaRewardSuccess(ReceivedaRewardBean receivedarewardbean);

        void ReceivedaRewardFailer(String error);
    }
}
