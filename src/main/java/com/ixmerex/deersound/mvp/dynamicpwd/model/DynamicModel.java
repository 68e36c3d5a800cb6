/*
 * Makes the phone-login network calls: requesting a verification code, logging in with that code,
 * and binding a registration id to a phone. Each call wraps a typed ObserverOnNextListener in a
 * MyObserver, passes it to an ApiMethod request, and forwards the outcome to a callback interface
 * declared beside it. The first two calls test the response code. Observer errors reach the same
 * failure method that rejected codes use. getRequestBody builds the form body for the login call.
 */
package com.ixmerex.deersound.mvp.dynamicpwd.model;

import android.content.Context;

import com.google.gson.Gson;
import com.ixmerex.deersound.mvp.dynamicpwd.model.bean.DynameicLoginBean;
import com.ixmerex.deersound.mvp.login.model.bean.LoginBean;
import com.ixmerex.deersound.mvp.register.model.bean.RegisterBean;
import com.ixmerex.deersound.net.ApiMethod;
import com.ixmerex.deersound.net.MyObserver;
import com.ixmerex.deersound.net.ObserverOnNextListener;
import com.ixmerex.deersound.utils.SPUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class DynamicModel {
    /**
     * Sends the phone number as a plain map under the key "mobile". A rejected code reaches Failer
     * as its decimal text, e.g. 500 becomes "500".
     */
    public void GetVerificationCode(Context context, String getPhoneNumber, GetVerificationCodeCallBack getVerificationCodeCallBack) {
        ObserverOnNextListener onNextListeneracker = new ObserverOnNextListener<RegisterBean>() {
            @Override
            public void onNext(RegisterBean s) {
                // Codes 200 and 401 go to Success; any other code goes to Failer with the code
                // as its message.
                if (s.getCode() == 200 || s.getCode() == 401) {
                    getVerificationCodeCallBack.Success(s);
                } else {
                    getVerificationCodeCallBack.Failer(String.valueOf(s.getCode()));
                }
            }

            @Override
            public void onError(String msg) {
                getVerificationCodeCallBack.Failer(msg);
            }
        };
        HashMap<String, String> stringMap = new HashMap<>();
        stringMap.put("mobile", getPhoneNumber);
        ApiMethod.SetRegisterPhone(new MyObserver<RegisterBean>(context, onNextListeneracker), stringMap);
    }

    public interface GetVerificationCodeCallBack {
        void Success(RegisterBean registerBean);

        void Failer(String msg);
    }

    /**
     * Unlike GetVerificationCode, this call sends the phone number form-encoded in a RequestBody
     * and passes the code as a separate argument.
     */
    public void GetDynamicLogin(Context context, String getPhoneNumber, String code, LoginPanDuan loginPanDuan) {
        ObserverOnNextListener onNextListener = new ObserverOnNextListener<DynameicLoginBean>() {
            @Override
            public void onNext(DynameicLoginBean loginBean) {
                // Codes 200 and 401 go to Success; any other code goes to Failer with the code
                // as its message.
                if (loginBean.getCode() == 200 || loginBean.getCode() == 401) {
                    loginPanDuan.Success(loginBean);
                } else {
                    loginPanDuan.Failer(String.valueOf(loginBean.getCode()));
                }
            }

            @Override
            public void onError(String msg) {
                loginPanDuan.Failer(msg);
            }
        };
        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("mobile", getPhoneNumber);
        // The cast holds because stringMap was created as a HashMap, so the body here is
        // "mobile=<number>".
        RequestBody body = getRequestBody((HashMap<String, String>) stringMap);
        ApiMethod.SetDynamicLogin(new MyObserver<DynameicLoginBean>(context, onNextListener), code, body);
    }

    public interface LoginPanDuan {
        void Success(DynameicLoginBean dynameicLoginBean);

        void Failer(String msg);
    }

    /**
     * Joins entries as key=value pairs separated by "&". For example, {mobile=123} gives
     * "mobile=123&" before trimming. With several entries the order follows HashMap iteration,
     * which is not insertion order.
     */
    public RequestBody getRequestBody(HashMap<String, String> map) {
        StringBuffer sb = new StringBuffer();
        if (map != null && map.size() > 0) { // 如果请求参数不为空
            for (Map.Entry<String, String> item : map.entrySet()) {
                Object key = item.getKey();
                Object value = item.getValue();
                sb.append(key).append("=").append(value).append("&");
            }
        }
        // Drops the trailing "&", so "mobile=123&" becomes "mobile=123". A null or empty map
        // leaves sb empty and the body is "".
        String substring = sb.length() > 0 ? sb.substring(0, sb.length() - 1) : "";
        // The media type marks the text as an HTML form post in UTF-8, matching the
        // key=value&key=value layout built above.
        RequestBody body = RequestBody.create(MediaType.parse("application/x-www-form-urlencoded; charset=utf-8"), substring);
        return body;
    }

    /**
     * Serializes the map as one JSON object through a new Gson, e.g. {a=1} with a String value
     * becomes {"a":"1"}.
     */
    public static <T> String mapToJson(Map<String, T> map) {
        Gson gson = new Gson();
        return gson.toJson(map);
    }

    /**
     * Unlike the two calls above, onNext here passes every response to BindSuccess whatever its
     * code. Only observer errors reach BindFailer.
     */
    public void SetBindUserId(String registrationID, String Phone, Context context, BindId bindId) {
        ObserverOnNextListener onNextListener = new ObserverOnNextListener<LoginBean>() {
            @Override
            public void onNext(LoginBean loginBean) {
                bindId.BindSuccess(loginBean);
            }

            @Override
            public void onError(String msg) {
                bindId.BindFailer(msg);
            }
        };
        Map<String, String> params = new HashMap<>();
        params.put("phone", Phone);
        params.put("register_id", registrationID);
        HashMap<String, String> params2 = (HashMap<String, String>) params;
        // The authorization value is read from SPUtils and defaults to "" when none is stored. It
        // is sent alongside the phone and register_id parameters.
        ApiMethod.RegisterId(new MyObserver<LoginBean>(context, onNextListener), (String) SPUtils.get("authorization", ""), params2);

    }

    public interface BindId {
        void BindSuccess(LoginBean loginBean);

        void BindFailer(String msg);
    }

}
