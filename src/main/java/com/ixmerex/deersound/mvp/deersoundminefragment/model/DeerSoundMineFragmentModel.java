/*
 * Fetches the user's profile by delegating to MineInformationModel and translating its SetCallBack
 * results into this class's GetInfoUser callback.
 */
package com.ixmerex.deersound.mvp.deersoundminefragment.model;

import android.content.Context;

import com.ixmerex.deersound.bean.UserInfoBean;
import com.ixmerex.deersound.mvp.mineInformation.model.MineInformationModel;

public class DeerSoundMineFragmentModel {

    //获取用户信息（与个人资料页同一请求）
    public void GetUserInfo(Context context, GetInfoUser getInfoUser) {
        // A fresh MineInformationModel is made on every call, and each of its two outcomes maps
        // one to one onto a GetInfoUser method.
        new MineInformationModel().GetUserInfo(context, new MineInformationModel.SetCallBack() {
            @Override
            public void CallBackSuccess(UserInfoBean userInfoBean) {
                getInfoUser.GetInfoUserSuccess(userInfoBean);
            }

            @Override
            public void CallBackFailer(String e) {
                getInfoUser.GetInfoUserFailer(e);
            }
        });
    }

    public interface GetInfoUser {

        void GetInfoUserSuccess(UserInfoBean userInfoBean);

        void GetInfoUserFailer(String e);
    }
}
