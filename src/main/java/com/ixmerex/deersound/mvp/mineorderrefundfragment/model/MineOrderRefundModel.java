/*
 * Requests the first page of the user's orders whose orderStatus is CANCELED and reports the
 * outcome to a GetHaveInHand callback. GetData builds the query, reads the authorization token
 * from SPUtils and starts the call via ApiMethod. The listener later maps onNext to
 * HaveInHandSuccess and onError to HaveInHandFailer.
 */
package com.ixmerex.deersound.mvp.mineorderrefundfragment.model;

import android.content.Context;

import com.ixmerex.deersound.bean.MineOrderStaticBean;
import com.ixmerex.deersound.net.ApiMethod;
import com.ixmerex.deersound.net.MyObserver;
import com.ixmerex.deersound.net.ObserverOnNextListener;
import com.ixmerex.deersound.utils.SPUtils;

import java.util.HashMap;

public class MineOrderRefundModel {
    public void GetData(Context context, GetHaveInHand getHaveInHandSuccess)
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
        HashMap<String,String> map=new HashMap<>();
        map.put("order","DESC");
        // The page is fixed at 1 with ten per page, so at most ten orders, in descending
        // createTime order, are requested; callers cannot ask for later pages.
        map.put("page","1");
        map.put("perPage","10");
        map.put("sort","createTime");
        map.put("type","NORMAL");
        map.put("orderStatus","CANCELED");
        String token= (String) SPUtils.get("authorization","");
        ApiMethod.GetOrderDataWaitPay(new MyObserver<MineOrderStaticBean>(context,observerListener),token,map);
    }
    public interface GetHaveInHand{
        void HaveInHandSuccess(MineOrderStaticBean mineOrderStaticBean);
        void HaveInHandFailer(String EX);
    }
}
