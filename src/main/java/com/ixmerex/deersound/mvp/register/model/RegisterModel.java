/*
 * Sends the two registration requests: one asks the server for a verification code for a phone
 * number, and the other creates the account. Each method wraps its callback in an
 * ObserverOnNextListener, hands it to MyObserver and calls an ApiMethod endpoint, so results come
 * back only through the two callback interfaces. The code request passes a plain parameter map.
 * The account request serializes its fields to a JSON body through getRequestBody and mapToJson
 * and sends the verification code as a separate argument.
 */
package com.ixmerex.deersound.mvp.register.model;

import android.content.Context;

import com.google.gson.Gson;
import com.ixmerex.deersound.mvp.register.model.bean.RegisterBean;
import com.ixmerex.deersound.net.ApiMethod;
import com.ixmerex.deersound.net.MyObserver;
import com.ixmerex.deersound.net.ObserverOnNextListener;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class RegisterModel {
    //获取注册验证码
    public void GetPhoneVerifiCation(Context mContext, String phone, final RegisterVerificationCodeCallBack registerVerificationCodeCallBack) {
        ObserverOnNextListener<RegisterBean> MyObserverOnListener = new ObserverOnNextListener<RegisterBean>() {
            @Override
            public void onNext(RegisterBean respone) {
                // Only codes 200 and 401 reach Success; any other code is reported
                // through Failer, so the caller always gets a reply.
                if (respone.getCode() == 200||respone.getCode() == 401) {
                    registerVerificationCodeCallBack.Success(respone);
                } else {
                    registerVerificationCodeCallBack.Failer(String.valueOf(respone.getCode()));
                }
            }

            @Override
            public void onError(String msg) {
                registerVerificationCodeCallBack.Failer(msg);
            }
        };

        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("mobile", phone);
        // Only the mobile number is sent, as a plain map rather than a JSON body.
        ApiMethod.SetRegisterPhone(new MyObserver<>(mContext, MyObserverOnListener), paramMap);
    }

    //注册
    public void setRegisterUser(Context mContext,String nick_name,String password,String phone,boolean sex,String code, final RegisterCallBack registerCallBack) {
        ObserverOnNextListener<RegisterBean> MyObserverOnListener = new ObserverOnNextListener<RegisterBean>() {
            @Override
            public void onNext(RegisterBean respone) {
                // There is no code check here: every parsed response goes to Success, and its
                // status is left for the caller to inspect.
                registerCallBack.Success(respone);
            }

            @Override
            public void onError(String msg) {
                registerCallBack.Failer(msg);
            }
        };
        // Concatenation turns the boolean into the text true or false for the JSON field.
        String newsex=""+sex;

        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("nick_name", nick_name);
        paramMap.put("password", password);
        paramMap.put("phone", phone);
        paramMap.put("sex", newsex);
        RequestBody requestBody = getRequestBody(paramMap);
        // The verification code travels as its own argument, outside the JSON body built from the
        // four fields above.
        ApiMethod.SetRegisterUser(new MyObserver<>(mContext, MyObserverOnListener),code,requestBody);
    }

    public RequestBody getRequestBody(HashMap<String, String> paramMap) {
        String route = mapToJson(paramMap);
        MediaType MEDIA_TYPE_MARKDOWN = MediaType.parse("application/json;charset=utf-8");
        return RequestBody.create(MEDIA_TYPE_MARKDOWN, route);
    }

    /**
     * Gson writes the map as one flat JSON object whose values are all strings; for example, sex
     * false becomes "sex":"false".
     */
    public static <T> String mapToJson(Map<String, T> map) {
        Gson gson = new Gson();
        return gson.toJson(map);
    }

    public interface RegisterVerificationCodeCallBack {
        void Success(RegisterBean registerBean);
        void Failer(String msg);
    }
    public interface RegisterCallBack {
        void Success(RegisterBean registerBean);
        void Failer(String msg);
    }

}
