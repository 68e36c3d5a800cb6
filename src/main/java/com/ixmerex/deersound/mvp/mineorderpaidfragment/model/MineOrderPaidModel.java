/*
 * Fetches one page of the user's orders whose orderStatus is FINISHED and hands the result to a
 * GetHaveInHand callback. GetData builds the query map, reads the saved authorization token and
 * starts the request through ApiMethod. The reply arrives later through the listener, which
 * forwards onNext to HaveInHandSuccess and onError to HaveInHandFailer.
 */
package com.ixmerex.deersound.mvp.mineorderpaidfragment.model;

import android.content.Context;

import com.ixmerex.deersound.bean.MineOrderStaticBean;
import com.ixmerex.deersound.net.ApiMethod;
import com.ixmerex.deersound.net.MyObserver;
import com.ixmerex.deersound.net.ObserverOnNextListener;
import com.ixmerex.deersound.utils.SPUtils;

import java.util.HashMap;

public class MineOrderPaidModel {
    public void GetData(String page, Context context, GetHaveInHand getHaveInHandSuccess)
    {
        ObserverOnNextListener<MineOrderStaticBean> observerListener = new ObserverOnNextListener<MineOrderStaticBean>() {
            @Override
            public void onNext(MineOrderStaticBean mineOrderStaticBean) {
                getHaveInHandSuccess.HaveInHandSuccess(mineOrderStaticBean);
            }

            @Override
            public void onError(String e) {
                getHaveInHandSuccess.HaveInHandFailer(e);
            }
        };
        // page is passed through unchecked as text, while ten items per page, sorted by createTime
        // in descending order, are fixed.
        HashMap<String,String> map=new HashMap<>();
        map.put("order","DESC");
        map.put("page",page);
        map.put("perPage","10");
        map.put("sort","createTime");
        map.put("type","NORMAL");
        map.put("orderStatus","FINISHED");
        String token= (String) SPUtils.get("authorization","");
        ApiMethod.GetOrderDataWaitPay(new MyObserver<MineOrderStaticBean>(context,observerListener),token,map);
    }
    public interface GetHaveInHand{
        void HaveInHandSuccess(MineOrderStaticBean mineOrderStaticBean);
        void HaveInHandFailer(String EX);
    }
}
