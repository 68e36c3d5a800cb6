/*
 * Requests one page of the sound list ranked by reputation, highest first, with the stored
 * authorization token attached. It returns the parsed FindHomeBean or an error message through
 * GetFindHomeNet.
 */
package com.ixmerex.deersound.mvp.findpopularfragment.model;

import android.content.Context;

import com.ixmerex.deersound.bean.FindHomeBean;
import com.ixmerex.deersound.net.ApiMethod;
import com.ixmerex.deersound.net.MyObserver;
import com.ixmerex.deersound.net.ObserverOnNextListener;
import com.ixmerex.deersound.utils.SPUtils;

import java.util.HashMap;

/**
 * 热门声音列表：调用方传入 (页数, 每页条数, 关键字, id, 模式)，模式原样回传给界面
 */
public class FindPopularFragmentModel {

    /**
     * The strings fill query keys by position, not by name: type becomes page, search becomes
     * perPage, sort becomes keyword and language becomes id. pageNo is never sent; the listener
     * keeps it and passes it back with the result, so the caller can tell which load answered.
     */
    public void GetFindHomeNet(Context context, String type, String search, String sort, String language, final int pageNo, final GetFindHomeNet getFindHomeNet) {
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
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("order", "DESC");
        map.put("sort", "reputation");                                                              //按热度
        map.put("page", type);
        map.put("perPage", search);
        map.put("keyword", sort);
        map.put("id", language);
        // The token is read at call time, so a newly stored token applies from the next request
        // on.
        String authorization = (String) SPUtils.get("authorization", "");
        ApiMethod.GetFindHomeNet(new MyObserver<FindHomeBean>(context, listener), authorization, map);
    }

    public interface GetFindHomeNet {
        void GetFindHomeNetSuccess(FindHomeBean findHomeBean, int pageNo);

        void GetFindHomeNetFailer(String message);
    }
}
