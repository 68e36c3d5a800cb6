/*
 * Callback contract a screen implements to receive either a HaveInHandBean result or a failure
 * message.
 */
package com.ixmerex.deersound.mvp.haveinhandfragment.view;

import com.ixmerex.deersound.base.IView;
import com.ixmerex.deersound.bean.HaveInHandBean;

public interface HaveInHandView extends IView {


    void HaveInHandSuccess(HaveInHandBean haveInHandBean);

    void HaveInHandFailer(String e);

}
