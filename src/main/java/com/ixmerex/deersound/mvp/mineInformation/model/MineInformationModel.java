/*
 * Issues the user-profile network calls: fetching user info, uploading an image file and updating
 * one profile field. Each method wraps the caller's callback in an ObserverOnNextListener and
 * reads the stored token under the authorization key, using an empty string if none is stored. It
 * passes both to an ApiMethod call through a MyObserver bound to the given Context. Results come
 * back only through the matching callback interface declared at the end of the class.
 */
package com.ixmerex.deersound.mvp.mineInformation.model;

import android.content.Context;

import com.google.gson.Gson;
import com.ixmerex.deersound.bean.PostUploadBean;
import com.ixmerex.deersound.bean.UpdateUserInfoBean;
import com.ixmerex.deersound.bean.UserInfoBean;
import com.ixmerex.deersound.net.ApiMethod;
import com.ixmerex.deersound.net.MyObserver;
import com.ixmerex.deersound.net.ObserverOnNextListener;
import com.ixmerex.deersound.utils.SPUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class MineInformationModel {


    public void GetUserInfo(Context context,SetCallBack setCallBack) {

        ObserverOnNextListener<UserInfoBean> observerOnNextListener = new ObserverOnNextListener<UserInfoBean>() {
            @Override
            public void onNext(UserInfoBean userInfoBean) {
                setCallBack.CallBackSuccess(userInfoBean);
            }

            @Override
            public void onError(String e) {
                setCallBack.CallBackFailer(e);
            }
        };

        // The token is read on every call rather than kept in a field, so a newly stored token is
        // used by the next request.
        String token = (String) SPUtils.get("authorization", "");

        ApiMethod.GetUserInfo(new MyObserver<UserInfoBean>(context,observerOnNextListener),token);

    }


    //上传图片
    public void InfoPostImages(String path,Context context,SetPostImagesCallBack setPostImagesCallBack) {
        ObserverOnNextListener<PostUploadBean> observerOnNextListener = new ObserverOnNextListener<PostUploadBean>() {
            @Override
            public void onNext(PostUploadBean postUploadBean) {
                setPostImagesCallBack.CallBackPostImagesSuccess(postUploadBean);
            }

            @Override
            public void onError(String e) {
                setPostImagesCallBack.CallBackPostImagesFailer(e);
            }
        };

        // The file is sent as a form part named file, with its own file name and an image/jpg
        // content type, alongside a fixed text description part.
        File file = new File(path);
        RequestBody mMultipartBody = RequestBody.create(MediaType.parse("image/jpg"), file);
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), mMultipartBody);

        RequestBody description = RequestBody.create(
                MediaType.parse("multipart/form-data"), "hello, 这是文件描述");


        String token = (String) SPUtils.get("authorization", "");
        ApiMethod.PostImages(new MyObserver<PostUploadBean>(context,observerOnNextListener),token,description,part);
    }


    //修改信息
    public void SetUpDataInfo(String url,String keyValue,Context context,UpDataInfoCallBack upDataInfoCallBack) {


        ObserverOnNextListener<UpdateUserInfoBean> observerOnNextListener = new ObserverOnNextListener<UpdateUserInfoBean>() {
            @Override
            public void onNext(UpdateUserInfoBean updateUserInfoBean) {

                upDataInfoCallBack.UpDataInfoSuccess(updateUserInfoBean);

            }

            @Override
            public void onError(String e) {

                upDataInfoCallBack.UpDataInfoFailer(e);

            }
        };

        // The map holds exactly one entry whose key is the url argument. For example, url
        // "nickname" with keyValue "Tom" is sent as the JSON body {"nickname":"Tom"}.
        HashMap<String,String> hashMap = new HashMap<>();
        hashMap.put(url,keyValue);

        String token = (String) SPUtils.get("authorization", "");
        RequestBody requestBody = getRequestBody(hashMap);
        ApiMethod.UpdateUserInfo(new MyObserver<UpdateUserInfoBean>(context,observerOnNextListener),token,requestBody);


    }



    /**
     * Turns the map into a JSON request body labelled application/json with a UTF-8 charset.
     */
    public RequestBody getRequestBody(HashMap<String, String> map) {
        String json = mapToJson(map);
        return RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);
    }

    /**
     * Creates a fresh Gson for each call. By Gson's default, entries with null values are left
     * out, so {"page":null} becomes {}.
     */
    public static <T> String mapToJson(Map<String, T> map) {
        Gson gson = new Gson();
        String json = gson.toJson(map);
        return json;
    }





    /**
     * Each interface pairs a success method carrying the parsed bean with a failure method
     * carrying the error message.
     */
    public interface SetCallBack {

        void CallBackSuccess(UserInfoBean userInfoBean);

        void CallBackFailer(String e);
    }

    public interface SetPostImagesCallBack {

        void CallBackPostImagesSuccess(PostUploadBean postUploadBean);

        void CallBackPostImagesFailer(String e);
    }

    public interface UpDataInfoCallBack {

        void UpDataInfoSuccess(UpdateUserInfoBean updateUserInfoBean);

        void UpDataInfoFailer(String e);
    }





}
