package com.ixmerex.deersound.mvp.deersoundminefragment.model;

import android.content.Context;

import com.ixmerex.deersound.bean.UserInfoBean;
import com.ixmerex.deersound.net.ApiMethod;
import com.ixmerex.deersound.net.MyObserver;
import com.ixmerex.deersound.net.ObserverOnNextListener;
import com.ixmerex.deersound.utils.SPUtils;

public class DeerSoundMineFragmentModel {

    //获取用户信息
    public void GetUserInfo(Context context, GetInfoUser getInfoUser) {

        ObserverOnNextListener<UserInfoBean> observerOnNextListener = new ObserverOnNextListener<UserInfoBean>() {
            @Override
            public void onNext(UserInfoBean userInfoBean) {
                getInfoUser.GetInfoUserSuccess(userInfoBean);
            }

            @Override
            public void onError(String e) {
                getInfoUser.GetInfoUserFailer(e);
            }
        };

        String token = (String) SPUtils.get("authorization", "");
        ApiMethod.GetUserInfo(new MyObserver<UserInfoBean>(context, observerOnNextListener), token);
    }

    public interface GetInfoUser {

        void GetInfoUserSuccess(UserInfoBean userInfoBean);

        void GetInfoUserFailer(String e);
    }
}
