/*
 * Callbacks for a loaded page of OfferaRewardBean data and for the error message when the request
 * fails.
 */
package com.ixmerex.deersound.mvp.offerarewardfragment.view;

import com.ixmerex.deersound.base.IView;
import com.ixmerex.deersound.bean.OfferaRewardBean;

public interface OfferaRewardView extends IView {
    void MinePayVoiceSuccess(OfferaRewardBean getPraiseBean);
    void MinePayVoiceError(String msg);
}
