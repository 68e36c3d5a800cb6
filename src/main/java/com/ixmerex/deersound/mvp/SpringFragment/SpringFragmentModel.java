package com.ixmerex.deersound.mvp.SpringFragment;

import android.content.Context;

import com.ixmerex.deersound.bean.FindHomeBean;
import com.ixmerex.deersound.net.ApiMethod;
import com.ixmerex.deersound.net.MyObserver;
import com.ixmerex.deersound.net.ObserverOnNextListener;
import com.ixmerex.deersound.utils.SPUtils;

import java.util.HashMap;

/**
 * 发现页声音列表：按分类、页数、关键字和刷新锚点id请求
 * 调用方传入 (分类, 模式, 页数, 每页条数, 关键字, id)，模式原样回传给界面
 */
public class SpringFragmentModel {

    public void GetData(Context context, String sort_id, final int page, String lang, String select_cate_id_content, String getSong_channel, String source, final GetFindHomeNet getFindHomeNet) {
        ObserverOnNextListener listener = new ObserverOnNextListener<FindHomeBean>() {
            @Override
            public void onNext(FindHomeBean findHomeBean) {
                getFindHomeNet.GetFindHomeNetSuccess(findHomeBean, page);
            }

            @Override
            public void onError(String msg) {
                getFindHomeNet.GetFindHomeNetFailer(msg);
            }
        };
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("order", "DESC");
        map.put("sort", "createTime");
        map.put("type", sort_id);                                                                   //分类
        map.put("page", lang);                                                                      //页数
        map.put("perPage", select_cate_id_content);                                                 //每页条数
        map.put("keyword", getSong_channel);                                                        //关键字
        map.put("id", source);                                                                      //刷新锚点
        String authorization = (String) SPUtils.get("authorization", "");
        ApiMethod.GetFindHomeNet(new MyObserver<FindHomeBean>(context, listener), authorization, map);
    }

    public interface GetFindHomeNet {
        void GetFindHomeNetSuccess(FindHomeBean findHomeBean, int select_pager);

        void GetFindHomeNetFailer(String message);
    }
}
