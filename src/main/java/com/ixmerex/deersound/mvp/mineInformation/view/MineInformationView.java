/*
 * Profile screen contract with three success/error pairs: one each for loading user info,
 * uploading an image and updating a field. MineInformationPresenter forwards each model outcome to
 * the matching method.
 */
package com.ixmerex.deersound.mvp.mineInformation.view;

import com.ixmerex.deersound.base.IView;
import com.ixmerex.deersound.bean.PostUploadBean;
import com.ixmerex.deersound.bean.UpdateUserInfoBean;
import com.ixmerex.deersound.bean.UserInfoBean;

public interface MineInformationView extends IView {


    void InfoSuccess(UserInfoBean userInfoBean);
    void InfoError(String e);

    void InfoPostImagesSuccess(PostUploadBean postUploadBean);
    void InfoPostImagesError(String e);

    void UpDataInfoSuccess(UpdateUserInfoBean updateUserInfoBean);
    void UpDataInfoError(String e);



}
