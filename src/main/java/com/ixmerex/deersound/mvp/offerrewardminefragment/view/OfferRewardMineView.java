/*
 * Callbacks for a loaded HaveInHandBean page, paired with the position the request was made for,
 * and for an error message.
 */
package com.ixmerex.deersound.mvp.offerrewardminefragment.view;

import com.ixmerex.deersound.base.IView;
import com.ixmerex.deersound.bean.HaveInHandBean;

public interface OfferRewardMineView extends IView {

    void GetHaveInHandSuccess(HaveInHandBean getPraiseBean,int position);
    void GetHaveInHandError(String msg);
}
