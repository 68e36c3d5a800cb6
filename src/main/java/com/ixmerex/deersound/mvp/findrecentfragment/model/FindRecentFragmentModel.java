/*
 * Requests one page of the sound list, newest first by createTime, with the stored authorization
 * token attached. It delivers the parsed FindHomeBean or an error message through GetFindHomeNet.
 */
package com.ixmerex.deersound.mvp.findrecentfragment.model;

import android.content.Context;

import com.ixmerex.deersound.bean.FindHomeBean;
import com.ixmerex.deersound.net.ApiMethod;
import com.ixmerex.deersound.net.MyObserver;
import com.ixmerex.deersound.net.ObserverOnNextListener;
import com.ixmerex.deersound.utils.SPUtils;

import java.util.HashMap;

/**
 * 最新声音列表：调用方传入 (模式, 页数, 每页条数, 关键字, id)，模式原样回传给界面
 */
public class FindRecentFragmentModel {

    /**
     * The four strings fill page, perPage, keyword and id in that order, regardless of their
     * parameter names. pageNo is captured only by the listener and comes back unchanged with the
     * result.
     */
    public void GetData(Context context, final int pageNo, String type, String search, String sort, String language, final GetFindHomeNet getFindHomeNet) {
        ObserverOnNextListener listener = new ObserverOnNextListener<FindHomeBean>() {
            @Override
            public void onNext(FindHomeBean findHomeBean) {
                getFindHomeNet.GetFindHomeNetSuccess(findHomeBean, pageNo);
            }

            @Override
            public void onError(String msg) {
                getFindHomeNet.GetFindHomeNetFailer(msg);
            }
        };
        // Apart from the sort key, this query matches FindPopularFragmentModel's, and both go
        // through the same ApiMethod.GetFindHomeNet call.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("order", "DESC");
        map.put("sort", "createTime");                                                              //按时间
        map.put("page", type);
        map.put("perPage", search);
        map.put("keyword", sort);
        map.put("id", language);
        String authorization = (String) SPUtils.get("authorization", "");
        ApiMethod.GetFindHomeNet(new MyObserver<FindHomeBean>(context, listener), authorization, map);
    }

    public interface GetFindHomeNet {
        void GetFindHomeNetSuccess(FindHomeBean findHomeBean, int pageNo);

        void GetFindHomeNetFailer(String message);
    }
}
