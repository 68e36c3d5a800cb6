/*
 * Receives a recent-list result with its page number, or an error message, from its presenter.
 */
package com.ixmerex.deersound.mvp.findrecentfragment.view;

import com.ixmerex.deersound.base.IView;
import com.ixmerex.deersound.bean.FindHomeBean;

public interface FindRecentFragmentView extends IView{

    void GetFindHomeNetSuccess (FindHomeBean findHomeBean,int pageNo);

    void GetFindHomeNetFailer(String error);


}
