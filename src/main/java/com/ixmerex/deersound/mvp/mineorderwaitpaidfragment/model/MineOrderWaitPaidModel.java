/*
 * Loads the first page of the user's orders in WAITING_PAY status and reports back through an
 * OrderDataWaitPay callback. OrderDataWaitPay fills the query map, reads the saved authorization
 * token and starts the request via ApiMethod.GetOrderDataWaitPay. When the reply comes, the
 * listener forwards onNext to OrderDataWaitPaySuccess and onError to OrderDataWaitPayFailer.
 */
package com.ixmerex.deersound.mvp.mineorderwaitpaidfragment.model;

import android.content.Context;

import com.ixmerex.deersound.bean.MineOrderStaticBean;
import com.ixmerex.deersound.net.ApiMethod;
import com.ixmerex.deersound.net.MyObserver;
import com.ixmerex.deersound.net.ObserverOnNextListener;
import com.ixmerex.deersound.utils.SPUtils;

import java.util.HashMap;

public class MineOrderWaitPaidModel {
    public void OrderDataWaitPay(Context context, OrderDataWaitPay orderDataWaitPay)
    {
        ObserverOnNextListener<MineOrderStaticBean> observerListener = new ObserverOnNextListener<MineOrderStaticBean>() {
            @Override
            public void onNext(MineOrderStaticBean mineOrderStaticBean) {
                orderDataWaitPay.OrderDataWaitPaySuccess(mineOrderStaticBean);
            }

            @Override
            public void onError(String e) {
                orderDataWaitPay.OrderDataWaitPayFailer(e);
            }
        };
        // Same query shape as the other order models; only orderStatus differs, and page is fixed
        // at 1 with ten per page.
        HashMap<String,String> map=new HashMap<>();
        map.put("order","DESC");
        map.put("page","1");
        map.put("perPage","10");
        map.put("sort","createTime");
        map.put("type","NORMAL");
        map.put("orderStatus","WAITING_PAY");                                     //待支付订单状态
        // The cast throws ClassCastException if the stored authorization value is not a String.
        String token= (String) SPUtils.get("authorization","");
        ApiMethod.GetOrderDataWaitPay(new MyObserver<MineOrderStaticBean>(context,observerListener),token,map);
    }
    public interface OrderDataWaitPay{
        void OrderDataWaitPaySuccess(MineOrderStaticBean orderDataWaitPaySuccess);
        void OrderDataWaitPayFailer(String EX);
    }
}
