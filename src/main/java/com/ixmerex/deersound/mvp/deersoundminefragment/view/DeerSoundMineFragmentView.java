/*
 * Results the presenter pushes to the view: the fetched user info, or an error string.
 */
package com.ixmerex.deersound.mvp.deersoundminefragment.view;

import com.ixmerex.deersound.base.IView;
import com.ixmerex.deersound.bean.UserInfoBean;

public interface DeerSoundMineFragmentView extends IView {
    void GetInfoUserSuccess(UserInfoBean userInfoBean);

    void GetInfoUserFailer(String net_error);
}
