/*
 * Connects the profile screen to MineInformationModel. Each public method forwards its arguments,
 * plus the stored Context, to the model. It then maps the model's success or failure callback onto
 * the matching MineInformationView method. The presenter does no input checking and keeps no state
 * beyond the model and the Context.
 */
package com.ixmerex.deersound.mvp.mineInformation.presenter;

import android.content.Context;

import com.ixmerex.deersound.base.BasePresenter;
import com.ixmerex.deersound.bean.PostUploadBean;
import com.ixmerex.deersound.bean.UpdateUserInfoBean;
import com.ixmerex.deersound.bean.UserInfoBean;
import com.ixmerex.deersound.mvp.mineInformation.model.MineInformationModel;
import com.ixmerex.deersound.mvp.mineInformation.view.MineInformationView;

public class MineInformationPresenter extends BasePresenter<MineInformationView> {
    private MineInformationModel model;
    private Context context;

    public MineInformationPresenter(Context context, MineInformationView iView) {
        super(iView);
        this.context = context;
    }

    @Override
    protected void initModel() {
        model = new MineInformationModel();
    }


    /**
     * Profile data lands in view.InfoSuccess, and any error message lands in view.InfoError.
     */
    public void GetUserInfo() {

        model.GetUserInfo(context,new MineInformationModel.SetCallBack() {
            @Override
            public void CallBackSuccess(UserInfoBean userInfoBean) {

                view.InfoSuccess(userInfoBean);
            }

            @Override
            public void CallBackFailer(String e) {

                view.InfoError(e);
            }
        });

    }

    /**
     * The path is handed unchanged to the model, which builds the multipart upload from that file.
     */
    public void InfoPostImages(String path) {

        model.InfoPostImages(path,context,new MineInformationModel.SetPostImagesCallBack() {
            @Override
            public void CallBackPostImagesSuccess(PostUploadBean postUploadBean) {
                view.InfoPostImagesSuccess(postUploadBean);
            }

            @Override
            public void CallBackPostImagesFailer(String e) {
                view.InfoPostImagesError(e);
            }
        });

    }

    /**
     * url names the single field to change and keyValue is its new value; the model puts both into
     * one JSON entry.
     */
    public void SetUpDataInfo(String url, String keyValue) {

        model.SetUpDataInfo(url,keyValue, context, new MineInformationModel.UpDataInfoCallBack() {
            @Override
            public void UpDataInfoSuccess(UpdateUserInfoBean updateUserInfoBean) {

              view.UpDataInfoSuccess(updateUserInfoBean);

            }

            @Override
            public void UpDataInfoFailer(String e) {

                view.UpDataInfoError(e);


            }
        });

    }


}
