/*
 * Fetches the user's wallet data with the saved authorization token and reports it through a
 * SetCallBack. GetWallets wraps the callback in a listener that maps onNext to CallBackSuccess and
 * onError to CallBackFailer. The class also offers helpers that turn a string map into a JSON
 * request body.
 */
package com.ixmerex.deersound.mvp.minewallet.model;

import android.content.Context;

import com.google.gson.Gson;
import com.ixmerex.deersound.bean.MineWalletBean;
import com.ixmerex.deersound.net.ApiMethod;
import com.ixmerex.deersound.net.MyObserver;
import com.ixmerex.deersound.net.ObserverOnNextListener;
import com.ixmerex.deersound.utils.SPUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class MineWalletModel {
    public RequestBody getRequestBody(HashMap<String, String> map) {
        // mapToJson gives a JSON object, e.g. {"page":"1"}, which is sent with a UTF-8 JSON media
        // type.
        String strEntity = MineWalletModel.mapToJson(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), strEntity);
        return body;
    }

    public static <T> String mapToJson(Map<String, T> map) {
        Gson gson = new Gson();
        return gson.toJson(map);
    }
    public void GetWallets(Context context, SetCallBack callBack) {
        ObserverOnNextListener<MineWalletBean> observerListener = new ObserverOnNextListener<MineWalletBean>() {
            @Override
            public void onNext(MineWalletBean mineWalletBean) {
                callBack.CallBackSuccess(mineWalletBean);
            }

            @Override
            public void onError(String e) {
                callBack.CallBackFailer(e);
            }
        };
        // Concatenation with "" avoids a cast, so a non-String stored value becomes its toString
        // text and null becomes "null".
        String token =""+ SPUtils.get("authorization","");
        ApiMethod.GetWalletNumber(new MyObserver<MineWalletBean>(context,observerListener),token);
    }
    public interface SetCallBack{
        void CallBackSuccess(MineWalletBean mineWalletBean);
        void CallBackFailer(String EX);
    }
}
