/*
 * Receives a listing result with its page number, or an error message, from the popular-list
 * presenter.
 */
package com.ixmerex.deersound.mvp.findpopularfragment.view;

import com.ixmerex.deersound.base.IView;
import com.ixmerex.deersound.bean.FindHomeBean;

public interface FindPopularFragmentView extends IView{

    void GetFindHomeNetSuccess (FindHomeBean findHomeBean,int pageNo);

    void GetFindHomeNetFailer(String error);

}
