/*
 * Fetches the user's info through DeerSoundMineFragmentModel and passes the result to the view.
 * GetUserInfo supplies the stored Context and an anonymous callback. That callback casts the
 * inherited view field to DeerSoundMineFragmentView and forwards either the UserInfoBean or the
 * error string.
 */
package com.ixmerex.deersound.mvp.deersoundminefragment.presenter;

import android.content.Context;

import com.ixmerex.deersound.base.BasePresenter;
import com.ixmerex.deersound.bean.UserInfoBean;
import com.ixmerex.deersound.mvp.deersoundminefragment.model.DeerSoundMineFragmentModel;
import com.ixmerex.deersound.mvp.deersoundminefragment.view.DeerSoundMineFragmentView;

public class DeerSoundMineFragmentPresenter extends BasePresenter<DeerSoundMineFragmentView> {

    private DeerSoundMineFragmentModel model;
    private Context context;
    public DeerSoundMineFragmentPresenter(Context context, DeerSoundMineFragmentView view) {
        super(view);
        this.context = context;
    }

    /**
     * model is assigned only here, so GetUserInfo needs initModel to have run first or it fails on
     * a null model.
     */
    @Override
    protected void initModel() {
        model = new DeerSoundMineFragmentModel();
    }

    public void GetUserInfo() {
        model.GetUserInfo(context, new DeerSoundMineFragmentModel.GetInfoUser() {
            @Override
            public void GetInfoUserSuccess(UserInfoBean userInfoBean) {
                ((DeerSoundMineFragmentView)view).GetInfoUserSuccess(userInfoBean);
            }

            @Override
            public void GetInfoUserFailer(String net_error) {
                ((DeerSoundMineFragmentView)view).GetInfoUserFailer(net_error);
            }
        });
    }
}
