/*
 * Results the presenter pushes to the view: the fetched bean with its page, or a failure message.
 */
package com.ixmerex.deersound.mvp.HotFragment;

import com.ixmerex.deersound.base.IView;
import com.ixmerex.deersound.bean.FindHomeBean;

public interface HotFragmentView extends IView {
    void GetFindHomeNetSuccess(FindHomeBean findHomeBean, int select_pager);

    void GetFindHomeNetFailer(String message);
}
