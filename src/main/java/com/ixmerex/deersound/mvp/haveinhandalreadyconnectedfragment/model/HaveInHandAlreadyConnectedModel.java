/*
 * Loads the rewards the user has taken that are still in progress (status ING). It passes the
 * parsed ProcessingDataBean or an error message to a GetProcessingData callback.
 */
package com.ixmerex.deersound.mvp.haveinhandalreadyconnectedfragment.model;

import android.content.Context;

import com.ixmerex.deersound.bean.ProcessingDataBean;
import com.ixmerex.deersound.net.ApiMethod;
import com.ixmerex.deersound.net.MyObserver;
import com.ixmerex.deersound.net.ObserverOnNextListener;
import com.ixmerex.deersound.utils.SPUtils;

import java.util.HashMap;

/**
 * 已接悬赏：进行中列表
 */
public class HaveInHandAlreadyConnectedModel {

    public void GetData(Context context, final GetProcessingData getProcessingData) {
        ObserverOnNextListener listener = new ObserverOnNextListener<ProcessingDataBean>() {
            @Override
            public void onNext(ProcessingDataBean data) {
                getProcessingData.ProcessingDataSuccess(data);
            }

            @Override
            public void onError(String msg) {
                getProcessingData.ProcessingDataFailer(msg);
            }
        };
        // This query differs from HasEndedFragmentModel's only in status. Paging is fixed to the
        // first ten entries, newest first by createTime, and no argument changes it.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("order", "DESC");
        map.put("page", "1");
        map.put("perPage", "10");
        map.put("sort", "createTime");
        map.put("status", "ING");
        // The stored authorization token is passed beside the map rather than inside it.
        String authorization = (String) SPUtils.get("authorization", "");
        ApiMethod.GetProcessingData(new MyObserver<ProcessingDataBean>(context, listener), authorization, map);
    }

    public interface GetProcessingData {
        void ProcessingDataSuccess(ProcessingDataBean processingdatabean);

        void ProcessingDataFailer(String error);
    }
}
