/*
 * Sends the two network requests of the password-reset flow and turns each reply into a call on
 * the caller's LoginPanDuan. Each request wraps an ObserverOnNextListener in a MyObserver bound to
 * the given context and hands it to ApiMethod. A reply whose message is exactly "操作成功" counts as
 * success; any other reply or error becomes a failure that carries its message.
 */
package com.ixmerex.deersound.mvp.forgetpwd.model;

import android.content.Context;

import com.google.gson.Gson;
import com.ixmerex.deersound.mvp.login.model.bean.LoginBean;
import com.ixmerex.deersound.mvp.register.model.bean.RegisterBean;
import com.ixmerex.deersound.net.ApiMethod;
import com.ixmerex.deersound.net.MyObserver;
import com.ixmerex.deersound.net.ObserverOnNextListener;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Model层
 */

public class ForGetModel {

    //发送短信
    public void GetVerificationCode(String mobile, Context context, final LoginPanDuan callback){
        // Reports only through VerificationSuccess and VerificationError; the callback's Success
        // and Failer are never called from here.
        ObserverOnNextListener observerOnNextListener =new ObserverOnNextListener<RegisterBean>() {
            @Override
            public void onNext(RegisterBean from) {
                // Only the exact message "操作成功" counts as success; any other reply goes to
                // VerificationError with its message.
                if ("操作成功".equals(from.getMsg())){
                    callback.VerificationSuccess (from);
                } else {
                    callback.VerificationError (from.getMsg());
                }
            }

            @Override
            public void onError(String from) {
                callback.VerificationError (from);
            }
        };
        // The code request sends just the mobile number as a map, not as a JSON body.
        HashMap<String,String> treeMap = new HashMap<>();
        treeMap.put("mobile",mobile);
        ApiMethod.SetRegisterPhone (new MyObserver<>(context, observerOnNextListener), treeMap);
    }




    //修改密码
    public void SetUpDataPassWord(String mobile, String code, String passwrd, Context context, final LoginPanDuan callback){
        ObserverOnNextListener observerOnNextListener =new ObserverOnNextListener<LoginBean>() {
            @Override
            public void onNext(LoginBean from) {
                // Password-change results go only to Success and Failer, which keeps them apart
                // from code-request results on the same callback interface.
                if (from.getMsg().equals("操作成功")){
                    callback.Success (from);
                } else {
                    callback.Failer (from.getMsg());
                }
            }

            @Override
            public void onError(String from) {
                callback.Failer (from);
            }
        };
        // Password and phone go into the JSON body, while the verification code is passed to
        // ChangePassword as a separate argument.
        HashMap<String,String> treeMap = new HashMap<>();
        treeMap.put("password",passwrd);
        treeMap.put("phone",mobile);
        RequestBody requestBody =getRequestBody (treeMap);
        ApiMethod.ChangePassword (new MyObserver<>(context, observerOnNextListener),code,requestBody);
    }



    //接口回调登录结果
    public interface LoginPanDuan{
        /**
         * Success and Failer carry the password-change outcome and the Verification pair carries
         * the code-request outcome, so an implementer must supply all four even when it uses only
         * one pair.
         */
        void Success(LoginBean from);
        void Failer(String from);
        void VerificationSuccess(RegisterBean from);
        void VerificationError(String from);

    }



    /**
     * post提交参数
     * @param params
     * @return
     */
    public  RequestBody getRequestBody(HashMap<String,String> params) {
        // For example, a map holding password and phone becomes a JSON object with those two
        // string fields, sent as application/json in UTF-8.
        String json = mapToJson(params);
        return RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);
    }
    public static  <T>  String mapToJson(Map<String,T> map)   {
        Gson gson = new Gson();
        String json = gson.toJson(map);
        return json;
    }



}
