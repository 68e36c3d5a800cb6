/*
 * Network side of the sound-recording screen: it uploads a recorded file, submits a reward order
 * with its voice settings, and posts a statistics record. Each method wraps its callback in an
 * ObserverOnNextListener, wraps that in MyObserver, reads the stored authorization value and calls
 * one ApiMethod endpoint, so onNext and onError map to the callback's success and failure methods.
 * The upload sends multipart parts, while the other two requests serialize a string map to JSON
 * through getRequestBody and mapToJson. No state is kept between calls, so the caller must pass
 * video_file_id into SetSubmitAReward itself.
 */
package com.ixmerex.deersound.mvp.soundrecording.model;

import android.content.Context;

import com.google.gson.Gson;
import com.ixmerex.deersound.bean.PostUploadBean;
import com.ixmerex.deersound.mvp.login.model.bean.LoginBean;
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

public class SoundRecordingModel {
    public RequestBody getRequestBody(HashMap<String, String> paramMap) {
        String route = mapToJson(paramMap);
        MediaType MEDIA_TYPE_MARKDOWN = MediaType.parse("application/json;charset=utf-8");
        return RequestBody.create(MEDIA_TYPE_MARKDOWN, route);
    }

    public static <T> String mapToJson(Map<String, T> map) {
        Gson gson = new Gson();
        return gson.toJson(map);
    }

    public void PostFile(Context mContext, String path, SetPostFileCallBack callBack) {
        ObserverOnNextListener<PostUploadBean> MyObserverOnListener = new ObserverOnNextListener<PostUploadBean>() {
            @Override
            public void onNext(PostUploadBean bean) {
                callBack.PostFileCallBackSuccess(bean);
            }

            @Override
            public void onError(String msg) {
                callBack.PostFileCallBackFailer(msg);
            }
        };
        File file = new File(path);
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        // The file goes out as a form part named file, using the file's own name as the filename.
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
        // A fixed text description part accompanies every upload.
        RequestBody description = RequestBody.create(MediaType.parse("multipart/form-data"), "hello, 这是文件描述");
        // The cast requires the value stored under authorization to be a String, unlike the
        // concatenation used in RecordingAudioEnlistModel.
        String userId = (String) SPUtils.get("authorization", "");
        ApiMethod.PostFile(new MyObserver<>(mContext, MyObserverOnListener), userId, description, body);
    }
    public void SetSubmitAReward(Context mContext, String detail, int task_id, String use_order_id, String
            video_file_id, String photo, String tempo, String pitch, String rate, SetSubmitARewardCallBack
                                         setSubmitARewardCallBack) {
        ObserverOnNextListener<LoginBean> MyObserverOnListener = new ObserverOnNextListener<LoginBean>() {
            @Override
            public void onNext(LoginBean bean) {
                setSubmitARewardCallBack.SetSubmitARewardCallBackSuccess(bean);
            }

            @Override
            public void onError(String msg) {
                setSubmitARewardCallBack.SetSubmitARewardCallBackFailer(msg);
            }
        };
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("detail", detail);
        paramMap.put("photo", photo);
        // The int task id becomes text by concatenation, so 42 becomes "42". Type ORDER and
        // video_calculate_type FREE are the same for every submission.
        paramMap.put("task_id", "" + task_id);
        paramMap.put("type", "ORDER");
        paramMap.put("video_file_id", video_file_id);
        paramMap.put("video_calculate_type", "FREE");
        // The method takes tempo before pitch, but each value is put under its own key, so the
        // order of these puts does not change the JSON fields.
        paramMap.put("pitch_seek", pitch);
        paramMap.put("tempo_seek", tempo);
        paramMap.put("rate_seek", rate);
        RequestBody requestBody = getRequestBody(paramMap);
        String userId = (String) SPUtils.get("authorization", "");
        ApiMethod.SubmitAReward(new MyObserver<>(mContext, MyObserverOnListener), userId, requestBody);
    }


    /**
     * 统计
     *
     * @param source_type      收藏资源类型
     * @param source_id        收藏资源id
     */
    public void SetStatistics(Context mContext, String source_type, String source_id, SetStatisticsCallBack setStatisticsCallBack) {
        ObserverOnNextListener<LoginBean> MyObserverOnListener = new ObserverOnNextListener<LoginBean>() {
            @Override
            public void onNext(LoginBean bean) {
                setStatisticsCallBack.StatisticsCallBackSuccess(bean);
            }

            @Override
            public void onError(String msg) {
                setStatisticsCallBack.StatisticsCallBackFailer(msg);
            }
        };
        // The two fields become a JSON body posted to the AddCollection endpoint, and the reply is
        // parsed as a LoginBean.
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("source_id", source_id);
        paramMap.put("source_type", source_type);
        RequestBody requestBody = getRequestBody(paramMap);
        String userId = (String) SPUtils.get("authorization", "");
        ApiMethod.AddCollection(new MyObserver<>(mContext, MyObserverOnListener), userId, requestBody);
    }

    /**
     * For each callback interface, the success method receives the bean delivered to onNext and
     * the failure method receives the message delivered to onError.
     */
    public interface SetPostFileCallBack {
        void PostFileCallBackSuccess(PostUploadBean bean);

        void PostFileCallBackFailer(String msg);
    }

    public interface SetSubmitARewardCallBack {
        void SetSubmitARewardCallBackSuccess(LoginBean bean);

        void SetSubmitARewardCallBackFailer(String msg);
    }

    public interface SetStatisticsCallBack {
        void StatisticsCallBackSuccess(LoginBean bean);

        void StatisticsCallBackFailer(String msg);
    }
}
