/*
 * Sends a wallet recharge request for a money amount and reports the outcome through SetCallBack.
 * GetWalletsRecharge puts the amount in a map and reads the saved authorization value. It hands
 * both, with a MyObserver wrapping a listener, to ApiMethod.WalletRecharge. The listener forwards
 * a LoginBean on success and an error string on failure. The JSON helpers turn a map into a
 * request body.
 */
package com.ixmerex.deersound.mvp.minewalletrecharge.model;

import android.content.Context;

import com.google.gson.Gson;
import com.ixmerex.deersound.mvp.login.model.bean.LoginBean;
import com.ixmerex.deersound.net.ApiMethod;
import com.ixmerex.deersound.net.MyObserver;
import com.ixmerex.deersound.net.ObserverOnNextListener;
import com.ixmerex.deersound.utils.SPUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class MineWalletRechargeModel {

    /**
     * Serializes the map with Gson and wraps it as a UTF-8 JSON body; for example, a map holding
     * money=10 becomes {"money":"10"}.
     */
    public RequestBody getRequestBody(HashMap<String, String> map) {
        String jsonData = mapToJson(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), jsonData);
        return body;
    }
    public static <T> String mapToJson(Map<String,T> map){
        String string = new Gson().toJson(map);
        return string;
    }

    public void GetWalletsRecharge(Context context, String Money, SetCallBack setCallBack){
        ObserverOnNextListener observerOnNextListener = new ObserverOnNextListener<LoginBean>() {
            @Override
            public void onNext(LoginBean mine) {
                setCallBack.CallBackSuccess(mine);
            }

            @Override
            public void onError(String error) {
                setCallBack.CallBackFailer(error);
            }
        };
        HashMap map=new HashMap();
        map.put("money", Money);
        // Concatenating with an empty string turns whatever object is stored into a String without
        // needing a cast.
        String authorization = "" + SPUtils.get("authorization", "");
        ApiMethod.WalletRecharge(new MyObserver(context, observerOnNextListener),authorization,map);
    }

    public interface SetCallBack {
        void CallBackSuccess(LoginBean mine);
        void CallBackFailer(String error);
    }

}
