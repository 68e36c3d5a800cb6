/*
 * Adapts RxJava responses to an ObserverOnNextListener: each item is logged and passed on, and any
 * error is reduced to a single message string before the listener hears it. On errors, a login
 * helper that takes a context is then called with the exception message.
 */
package com.ixmerex.deersound.net;

import android.content.Context;
import android.util.Log;

import com.ixmerex.deersound.utils.FinishLoginActivityUtils;
import com.ixmerex.deersound.utils.voiceSynthesis.LogUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.HttpException;

public class MyObserver<T> implements Observer<T> {
    private final static String TAG = "MyObserver";

    /**
     * Used raw, so the item type T is not checked against the listener's own type parameter.
     */
    private ObserverOnNextListener listener;
    private Context context;

    public MyObserver(Context context, ObserverOnNextListener listener) {
        this.listener = listener;
        this.context = context;
    }

    @Override
    public void onSubscribe(Disposable d) {
        Log.e(TAG, "onSubscribe: ");
    }

    @Override
    public void onNext(T t) {
        Log.e(TAG, t.toString());
        listener.onNext(t);
    }

    @Override
    public void onError(Throwable e) {
        Log.e(TAG, "onError: " + e);
        if (e instanceof HttpException) {
            //HTTP错误
            ResponseBody body = ((HttpException) e).response().errorBody();
            if (body != null) {
                String msg = null;
                try {
                    // string() reads the error body fully; a missing or non-string msg field makes
                    // the get or cast throw, landing in the catch below.
                    String responseBody = body.string();
                    LogUtil.d(TAG, responseBody);
                    JSONObject jsonObject = new JSONObject(responseBody);
                    msg = (String) jsonObject.get("msg");
                    Log.e(TAG, "onError: " + msg);
                    listener.onError(msg);

                }catch (Exception e1) {
                    e1.printStackTrace();
                    // No string msg in the body: the listener gets the HTTP error's own message instead, once.
                    if (msg == null) {
                        listener.onError(e.getMessage());
                    }
                }
            }
        } else {
            listener.onError(e.getMessage());
        }
        //返回登录页面
        if (context!=null&&e.getMessage()!=null){
            FinishLoginActivityUtils.Finish(context,e.getMessage());
        }


    }

    @Override
    public void onComplete() {
        Log.e(TAG, "onComplete: ");
    }


}
